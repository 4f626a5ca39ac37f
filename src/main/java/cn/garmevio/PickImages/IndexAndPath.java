/*
 * A mutable pair of an integer index and a path string, with plain accessors and no checks on
 * either value.
 */
package cn.garmevio.PickImages;

public class IndexAndPath {
    private int index;
    private String strPath;

    public IndexAndPath(int index, String strPath) {
        this.index = index;
        this.strPath = strPath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStrPath() {
        return strPath;
    }

    public void setStrPath(String strPath) {
        this.strPath = strPath;
    }
}
