package cn.garmevio.Share.oauth;

/**
 * Holds only enum types and no state.
 */
public class QWeiboType
{
	//result返回数据格式
	public enum ResultType
	{
        ResultType_Xml, // xml 
        ResultType_Json
    };

  /*
	 * 分页类型
   	 * PageFlag_First                  第一页
   	 * PageFlag_Next                   向下翻页
   	 * PageFlag_Last                   向上翻页
   	 */
   	public enum PageFlag
	{
		PageFlag_First,
		PageFlag_Next,
		PageFlag_Last
	};
}
