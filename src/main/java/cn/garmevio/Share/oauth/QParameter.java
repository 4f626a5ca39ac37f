/*
 * Name and value pair that compares and orders by name, then by value, so parameter lists can be
 * sorted.
 */
package cn.garmevio.Share.oauth;

import java.io.Serializable;

public class QParameter implements Serializable, Comparable
{
    private static final long serialVersionUID = 5164951358145483848L;

    public String mName;
    public String mValue;

    public QParameter(String name, String value)
    {
        mName = name;
        mValue = value;
    }

    public boolean equals(Object other)
    {
        if (other == null) return false;
        if (this == other) return true;
        if (!(other instanceof QParameter)) return false;
        QParameter otherParam = (QParameter) other;
        // Both fields must be non-null; a null mName or mValue here throws NullPointerException.
        return ((mName.equals(otherParam.mName)) && (mValue.equals(otherParam.mValue)));
    }

    public int compareTo(Object obj)
    {
    	QParameter other = (QParameter) obj;
    	int retval;

		// String order is lexicographic: for the same name, value "10" sorts before "2" because
		// '1' < '2'.
		retval = mName.compareTo(other.mName);

		if (retval == 0)
		{
			retval = mValue.compareTo(other.mValue);
		}
        return retval;
    }
}
