# speaker begin end orthography part-of-speech
carla	0	400	hallo	TSW
carla	400	400	!	LET

dirk	0	350	hallo	TSW
dirk	350	350	.	LET

carla	600	900	welkom	ADJ
carla	900	1000	bij	VZ
carla	1000	1200	ons	VNW
carla	1200	1700	programma	N
carla	1700	1700	.	LET

dirk	1500	1750	dank	WW
dirk	1750	1850	je	VNW
dirk	1850	2200	wel	BW
dirk	2200	2200	.	LET

carla	2300	2450	we	VNW
carla	2450	2700	beginnen	WW
carla	2700	2900	meteen	BW
carla	2900	2900	.	LET
