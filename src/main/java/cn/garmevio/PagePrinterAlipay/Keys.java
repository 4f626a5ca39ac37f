/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package cn.garmevio.PagePrinterAlipay;

public final class Keys
{
}
