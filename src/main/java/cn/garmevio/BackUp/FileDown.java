/*
 * Sync item whose update has the callback download the file, passing a copy of itself.
 */
package cn.garmevio.BackUp;

class FileDown extends FileItem {
	@Override
	public void update() {
		cb.download(clone());
	}
}
