/*
 * Sync item whose update has the callback delete the local file, passing a copy of itself.
 */
package cn.garmevio.BackUp;

class FileDelInLocal extends FileItem {
	@Override
	public void update() {
		cb.delLocalFile(clone());
	}
}
