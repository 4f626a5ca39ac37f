<?xml version="1.0" encoding="UTF-8"?>
<!-- The share page's banner: picture, link (a web page or an in-app command) and click tracking, URL-encoded; date is its version. -->
<xml>
	<date>20240301</date>
	<pic>http%3A%2F%2Fads.example%2Fpics%2Fshare_banner.png</pic>
	<url>http%3A%2F%2Fads.example%2Fshare_banner.html</url>
	<ad_banner>http%3A%2F%2Ftj.example%2Fshare%2Fbanner_click</ad_banner>
</xml>
