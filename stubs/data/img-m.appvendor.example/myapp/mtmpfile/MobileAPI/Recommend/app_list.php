<?xml version="1.0" encoding="UTF-8"?>
<apps>
	<app>
		<category>1</category>
		<fileid>a1</fileid>
		<name>Photo Diary</name>
		<describe>Keep a photo a day</describe>
		<icon>http://img-m.appvendor.example/icons/a1.png</icon>
		<download>http://download.example/apps/a1.apk</download>
	</app>
	<app>
		<category>1</category>
		<fileid>a2</fileid>
		<name>Growth Chart</name>
		<describe>Height and weight over time</describe>
		<icon>http://img-m.appvendor.example/icons/a2.png</icon>
		<download>http://download.example/apps/a2.apk</download>
	</app>
	<app>
		<category>3</category>
		<fileid>a3</fileid>
		<name>Baby Sounds</name>
		<describe>Lullabies and white noise</describe>
		<icon>http://img-m.appvendor.example/icons/a3.png</icon>
		<download>http://download.example/apps/a3.apk</download>
	</app>
</apps>
