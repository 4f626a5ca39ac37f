/*
 * Plain holder of account-binding fields, all public and initially unset.
 */
package cn.garmevio.PageShare;

public class BindPocoItem {

	public String pocoID;
	public String pocoPassword;
	public String nickName;
	public String iconURL;
	public String tips;
	public String partner;
}
