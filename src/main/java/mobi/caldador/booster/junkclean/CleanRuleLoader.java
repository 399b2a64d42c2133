/*
 * Loads junk-cleaning rules from an encrypted asset. The asset is decrypted to a private zip,
 * which is unzipped to a temporary file and read line by line, and header lines choose which of
 * four collections the following lines fill. prepare() loads once and marks it done, and release()
 * empties the collections and clears that mark so the next prepare() reloads. The getters are
 * synchronized like prepare() and release(), and they return the live collections, so release()
 * also empties what callers already hold.
 */
package mobi.caldador.booster.junkclean;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import mobi.caldador.booster.junkclean.data.AppCacheData;
import mobi.caldador.booster.junkclean.data.ResidualJunk;
import mobi.caldador.booster.util.DebugLog;
import mobi.caldador.booster.util.FileAES;
import mobi.caldador.booster.util.ZipUtils;

/**
 * 清理规则加载器, 负责从加密规则文件中提取清理规则, 供扫描引擎使用
 */
public class CleanRuleLoader implements JunkScanner.JunkSource {

	/**
	 * App cache rules keyed by the first field of each app line; a repeated key keeps only the
	 * last line.
	 */
	private HashMap<String, AppCacheData> appCaches = new HashMap<String, AppCacheData>();

	private HashMap<String, String> adCaches = new HashMap<String, String>();// <pkm,ads_path>

	/**
	 * Residual junk rules keyed by their first (type) field; a repeated type replaces the earlier
	 * rule.
	 */
	private HashMap<String, ResidualJunk> residualJunk = new HashMap<String, ResidualJunk>();

	private List<String> uselessApks = new ArrayList<String>();

	private Context context;

	/**
	 * Set by prepare() once loadRules() returns, even if loading failed, so a failed load is not
	 * retried until release().
	 */
	private boolean loaded = false;

	public CleanRuleLoader(Context context) {
		this.context = context;
	}

	/**
	 * Any exception from extraction or parsing is printed and swallowed, leaving the collections
	 * with whatever was added before the failure.
	 */
	protected void loadRules() {
		File ruleFile = null;
		try {
			ruleFile = extractRuleFile(context);
			parseRuleFile(ruleFile);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Deletes the unzipped file even when parsing threw.
			if (ruleFile != null)
				ruleFile.delete(); // delete the unzipped file
		}
	}

	public static File extractRuleFile(Context context) throws IOException {
		String assetsFileName = "cleanrule161124.dat";
		InputStream ruleStream = context.getResources().getAssets().open(assetsFileName);// 规则文件
		// 解压规则文件到临时文件result.xml
		return decryptAndUnzip(context, ruleStream);
	}

	/**
	 * 逐行解析规则文件， 提取不同类型的规则
	 */
	private void parseRuleFile(File file) {
		BufferedReader br;
		String line;
		String rule_type = "";
		try {
			InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
			br = new BufferedReader(isr);// fields are separated by tabs
			while ((line = br.readLine()) != null) {
				// A header line sets the section from its second tab-separated field. Each later
				// line is routed by that section until the next header, and lines before any
				// header or under an unknown section fall to default and are ignored.
				if (line.startsWith("table")) {
					StringTokenizer st = new StringTokenizer(line, "\t");
					int count = st.countTokens();
					String strings[] = new String[count];
					int index = 0;
					while (st.hasMoreTokens()) {
						strings[index++] = st.nextToken();
					}
					rule_type = strings[1];
				} else {
					switch (rule_type) {
					case "app":// app缓存
						parseAppRule(line);
						break;
					case "junk":// 残留文件
						parseJunkRule(line);
						break;
					case "ad":// 广告
						parseAdRule(line);
						break;
					case "apk":// 无用安装包
						uselessApks.add(line);
						break;

					default:
						break;
					}
				}
			}
			br.close();
			file.delete();

			DebugLog.log("JUNK", "cleanrule parse result:");
			DebugLog.log("JUNK", "app cache:" + appCaches.size());
			DebugLog.log("JUNK", "residual junk:" + residualJunk.size());
			DebugLog.log("JUNK", "ad cache:" + adCaches.size());
			DebugLog.log("JUNK", "useless apk:" + uselessApks.size());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void release() {
		appCaches.clear();
		residualJunk.clear();
		adCaches.clear();
		uselessApks.clear();
		loaded = false;
	}

	public static File decryptAndUnzip(Context context, InputStream is) {
		DebugLog.print("doDecryptAndUnzipFile");
		File result = null;

		try {
			// decrypted rule file
			File tempRule = context.getFileStreamPath("rule.zip");
			// The decrypted stream is written to rule.zip in the app's private files directory
			// before unzipping.
			FileAES.decrypt(FileAES.getKey(), is, new FileOutputStream(tempRule));

			// unzip the file
			result = ZipUtils.unzip(context, tempRule, "result.xml");

			tempRule.delete();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, and loadRules() then catches the exception that parsing a
			// null file raises.
			result = null;
		}
		return result;
	}

	// 解析app缓存规则
	private void parseAppRule(String line) {
		// Field 0 is the map key, 1 names, 2 a count that must parse as an integer or the whole
		// load stops, 3 the default type, 4 the default file, then type/file pairs. For example,
		// id, name, 2, Cache, f0, Log, f1 gives 7 tokens and one pair (Log, f1) read at i = 5.
		StringTokenizer st = new StringTokenizer(line, "\t");
		int count = st.countTokens();
		String strings[] = new String[count];
		int index = 0;
		while (st.hasMoreTokens()) {
			strings[index++] = st.nextToken();
		}
		String ids = strings[0];
		String names = strings[1];
		int file_count = Integer.valueOf(strings[2]);
		String defaultEx = TextUtils.isEmpty(strings[3]) ? "Cache" : strings[3];
		String defaultFile = strings[4];
		AppCacheData appCacheData = new AppCacheData(context, ids, names, defaultEx, defaultFile, 1, file_count);
		for (int i = 5; i < index; i += 2) {
			String extType = TextUtils.isEmpty(strings[i])? "Cache":strings[i];
			String fileNum = strings[i + 1];
			appCacheData.extraTypes.add(extType);
			appCacheData.extraFiles.add(fileNum);
		}
		appCaches.put(ids, appCacheData);
	}

	private void parseJunkRule(String line) {
		StringTokenizer st = new StringTokenizer(line, "\t");
		int count = st.countTokens();
		String strings[] = new String[count];
		int index = 0;
		while (st.hasMoreTokens()) {
			strings[index++] = st.nextToken();
		}
		String type = strings[0];
		String path = strings[1];
		String packageName = strings[2];
		ResidualJunk junkData = new ResidualJunk(context, packageName, path, type);
		// Fields from index 3 on become content types; a line with exactly three fields adds none.
		junkData.contentTypes.addAll(Arrays.asList(strings).subList(3, index));// 残余文件内容类型
		residualJunk.put(type, junkData);
	}

	private void parseAdRule(String line) {
		StringTokenizer st = new StringTokenizer(line, "\t");
		int count = st.countTokens();
		String strings[] = new String[count];
		int index = 0;
		while (st.hasMoreTokens()) {
			strings[index++] = st.nextToken();
		}
		// Field 0 is the package key and field 1 the ad path; a repeated package keeps the last
		// path.
		String path = strings[1];
		String packageName = strings[0];
		adCaches.put(packageName, path);
	}

	@Override
	public synchronized void prepare() {
		if (!loaded) {
			loadRules();
			loaded = true;
		}
	}

	@Override
	public synchronized HashMap<String, AppCacheData> getAppCaches() {
		return appCaches;
	}

	@Override
	public synchronized HashMap<String, String> getAdCaches() {
		return adCaches;
	}

	@Override
	public synchronized HashMap<String, ResidualJunk> getResidualJunk() {
		return residualJunk;
	}

	@Override
	public synchronized List<String> getApkSubPaths() {
		return uselessApks;
	}

}
