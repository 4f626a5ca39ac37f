<?xml version="1.0" encoding="UTF-8"?>
<xml>
	<date>20240101</date>
	<pic>http%3A%2F%2Fads.example%2Fpics%2Frecommend1.jpg</pic>
	<url>inApp%3A%2F%2Fx%3Fgoto_page%3Donline_resources</url>
	<ad_banner>http%3A%2F%2Fads.example%2Ftj%2Frecommend_click</ad_banner>
</xml>
