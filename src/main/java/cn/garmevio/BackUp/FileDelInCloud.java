/*
 * Sync item whose update has the callback delete the file in the cloud, passing a copy of itself.
 */
package cn.garmevio.BackUp;

class FileDelInCloud extends FileItem {
	@Override
	public void update() {
		cb.delCloudFile(clone());
	}
}
