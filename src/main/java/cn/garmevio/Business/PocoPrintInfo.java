/*
 * Mutable holder for two image strings, both null until assigned.
 */
package cn.garmevio.Business;

public class PocoPrintInfo
{
	public String imgLomo1;
	public String imgLomo2;
}
