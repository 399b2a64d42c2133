/*
 * Watches a whole directory tree by giving each directory its own DirectoryObserver, because a
 * FileObserver covers one directory only. Each child joins the event's path to its directory and
 * passes it to the outer onEvent. That method logs the event, reports creations and moves-in as 1
 * and deletions as 2 to the listener, and starts a watcher for newly created directories. The
 * observers list is null while stopped and is guarded by the object's lock.
 */
package mobi.caldador.booster.junkclean;

import android.os.FileObserver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class RecursiveFileObserver extends FileObserver {
	public static int CHANGES_ONLY = CREATE | DELETE | CLOSE_WRITE | DELETE_SELF | MOVE_SELF | MOVED_FROM | MOVED_TO;

	public static int DEFAULT_MASK = CHANGES_ONLY;

	List observers;

	String rootPath;

	int eventMask;

	private FileEventListener listener;

	public RecursiveFileObserver(String path, int mask) {
		super(path, mask);
		rootPath = path;
		eventMask = mask;
	}

	public void setListener(FileEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Does not call the superclass, so the root is watched through a DirectoryObserver like every
	 * subdirectory; a second call while watching does nothing.
	 */
	@Override
	public synchronized void startWatching() {
		if (observers != null)
			return;
		observers = new ArrayList();
		// Iterative depth-first walk; a directory that cannot be listed still gets an observer but
		// adds no children.
		Stack stack = new Stack();
		stack.push(rootPath);

		while (!stack.isEmpty()) {
			String parent = (String) stack.pop();
			observers.add(new DirectoryObserver(parent, eventMask));
			File path = new File(parent);
			File[] files = path.listFiles();
			if (null == files)
				continue;
			for (File f : files) {
				if (f.isDirectory() && !f.getName().equals(".") && !f.getName().equals("..")) {
					stack.push(f.getPath());
				}
			}
		}
		for (int i = 0; i < observers.size(); i++)
			((DirectoryObserver) observers.get(i)).startWatching();
	}

	@Override
	public synchronized void stopWatching() {
		if (observers == null)
			return;

		for (int i = 0; i < observers.size(); i++)
			((DirectoryObserver) observers.get(i)).stopWatching();
		// Nulling the list lets a later startWatching() rebuild the tree and makes late CREATE
		// events skip adding watchers.
		observers.clear();
		observers = null;
	}

	@Override
	public void onEvent(int event, String path) {
		final File f = new File(path);

		switch (event) {

		case FileObserver.MOVED_FROM:// value=64;
			Log.i("RecursiveFileObserver", "MOVED_FROM: " + path);

			break;
		case FileObserver.MOVED_TO:// value =128;
			Log.i("RecursiveFileObserver", "MOVED_TO: " + path);
			if (listener != null) {
				listener.onFileEvent(path, 1);
			}
			break;
		case FileObserver.CREATE:// 新建文件
			Log.i("RecursiveFileObserver", "CREATE: " + path);
			if (listener != null) {
				listener.onFileEvent(path, 1);
			}
			synchronized (this) {
				if (observers != null && f.isDirectory()) {
					DirectoryObserver observer = new DirectoryObserver(path, eventMask);
					observers.add(observer);
					observer.startWatching();
				}
			}
			break;
		case FileObserver.DELETE:// 删除文件
			Log.i("RecursiveFileObserver", "DELETE: " + path);
			if (listener != null) {
				listener.onFileEvent(path, 2);
			}
			break;
		case FileObserver.DELETE_SELF:
			Log.i("RecursiveFileObserver", "DELETE_SELF: " + path);
			break;
		case FileObserver.MOVE_SELF:
			Log.i("RecursiveFileObserver", "MOVE_SELF: " + path);
			break;
		default:
			break;
		}
	}

	class DirectoryObserver extends FileObserver {
		String watchPath;

		public DirectoryObserver(String path, int mask) {
			super(path, mask);
			watchPath = path;
		}

		@Override
		public void onEvent(int event, String path) {

			// The event path is relative to the watched directory, so it is joined to watchPath to
			// give a full path.
			String newPath = watchPath + "/" + path;

			RecursiveFileObserver.this.onEvent(event, newPath);

		}

	}

	public interface FileEventListener {
		public void onFileEvent(String path, int event);
	}
}
