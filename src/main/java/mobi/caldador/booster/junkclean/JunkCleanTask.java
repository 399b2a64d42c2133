/*
 * Base class for five cleaning steps. Each start method resets every entry's selection, runs the
 * subclass's perform hook for that step, and then counts the call toward completion after the hook
 * returns. Subclasses supply the cleaning, the final callback and message handling.
 */
package mobi.caldador.booster.junkclean;

import java.util.ConcurrentModificationException;
import java.util.List;

import mobi.caldador.booster.junkclean.data.JunkEntry;
import mobi.caldador.booster.util.DebugLog;

public abstract class JunkCleanTask {

	/**
	 * Only calls with id >= 100 decrement this. The fifth one triggers onAllFinished, once; later
	 * such calls take it below 0 and trigger nothing.
	 */
	private int remainingCount = 5;

	public JunkCleanTask() {
	}

	public void startAppClean(int id, List<JunkEntry> caches) {
		clearSelection(caches);
		performAppClean(id, caches);
		checkIfFinish(id);
	}

	public void startJunkClean(int id, List<JunkEntry> caches) {
		clearSelection(caches);
		performJunkClean(id, caches);
		checkIfFinish(id);
	}

	public void startAdClean(int id, List<JunkEntry> caches) {
		clearSelection(caches);
		performAdClean(id, caches);
		checkIfFinish(id);
	}

	public void startResidualClean(int id, List<JunkEntry> caches) {
		clearSelection(caches);
		performResidualClean(id, caches);
		checkIfFinish(id);
	}

	public void startApkClean(int id, List<JunkEntry> caches) {
		clearSelection(caches);
		performApkClean(id, caches);
		checkIfFinish(id);
	}





	/**
	 * Ids below 100 are only logged and never count toward the five completions.
	 */
	protected void checkIfFinish(int id) {
		DebugLog.print("checkIfFinish===" + id);

		if (id >= 100) {
			remainingCount--;
			DebugLog.print("checkIfFinish count===" + remainingCount);
			if (remainingCount == 0)
				onAllFinished();
		}

	}

	protected abstract void performAppClean(int id, List<JunkEntry> caches);

	protected abstract void performJunkClean(int id, List<JunkEntry> caches);

	protected abstract void performAdClean(int id, List<JunkEntry> caches);

	protected abstract void performResidualClean(int id, List<JunkEntry> caches);

	protected abstract void performApkClean(int id, List<JunkEntry> caches);

	protected abstract void onAllFinished();

	public abstract void onCleanMessage(String message);


	/**
	 * Sums getSize() over the entries, so sizes 10, 20 and 30 give 60. If the list changes during
	 * iteration, the loop stops and the partial sum is returned.
	 */
	protected long calcTotalSize(List<JunkEntry> caches) {
		long result = 0;
		try {
			for (JunkEntry entry : caches) {
				result += entry.getSize();
			}
		} catch (ConcurrentModificationException e) {
			// ignore this exception
		}
		return result;
	}

	/**
	 * Resets each entry; a concurrent change to the list stops the loop, leaving the remaining
	 * entries unreset.
	 */
	private void clearSelection(List<JunkEntry> decaches) {
		try {
			for (JunkEntry entry : decaches) {
				entry.reset();
			}
		} catch (ConcurrentModificationException e) {
			// ignore this exception
		}
	}
}
