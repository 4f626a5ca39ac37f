/*
 * Pendant record with a single resource slot. Its local (int logo) and net (String logo)
 * constructors both mark it STATE_COMPLETE. The no-argument constructor leaves the name null and
 * the state 0.
 */
package cn.garmevio.data_type;

/*********************
 * 挂件
 * *******************/
public class PendantResInfo extends DynamicResInfo
{
	//成员变量
	public Object m_res;

	//本地初始化函数
	public PendantResInfo(int uri, String name, int logo, int type){
		m_uri = uri;
		m_logo = logo;
		// A null name becomes "", so m_name is set in both constructors.
		if(name == null) {
			name = "";
		}
		m_name = name;
		this.m_state = STATE_COMPLETE;
		m_type = type;
		//资源来源
		m_origin = BaseResInfo.ORIGIN_LOCAL;
	}
	
	//网络初始化函数
	public PendantResInfo(int uri, String name, String logo, int type){
		m_uri = uri;
		m_logo = logo;
		if(name == null) {
			name = "";
		}
		m_name = name;
		this.m_state = STATE_COMPLETE;
		m_type = type;
		//资源来源
		m_origin = BaseResInfo.ORIGIN_NET;
	}
	
	//资源设置函数1
	public void SetRes(Object res)
	{
		// An empty String or an Integer 0 is stored as null.
		m_res = ArgumentSafe(res);
	}

	//构造函数
	public PendantResInfo() {}
}
