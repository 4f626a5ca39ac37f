/*
 * Sync item whose update has the callback upload the file, passing a copy of itself.
 */
package cn.garmevio.BackUp;

class FileUp extends FileItem {
	@Override
	public void update() {
		cb.upload(clone());
	}
}
