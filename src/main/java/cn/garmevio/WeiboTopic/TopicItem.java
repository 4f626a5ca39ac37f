/*
 * Holds three strings, set once in the constructor; JsonAtUtils saves and reads them under the
 * keys topic, description and distopic.
 */
package cn.garmevio.WeiboTopic;

/**
 * A topic: its text, a description and the text to insert (either may be the literal "null").
 */
public class TopicItem
{
	private String mTopic;
	private String mDescription;
	private String mDisTopic;

	public TopicItem(String topic, String description, String disTopic)
	{
		mTopic = topic;
		mDescription = description;
		mDisTopic = disTopic;
	}

	public String getTopic()
	{
		return mTopic;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public String getDisTopic()
	{
		return mDisTopic;
	}
}
