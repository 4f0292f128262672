# speaker begin end orthography part-of-speech
anna	0	500	goedemorgen	TSW
anna	500	500	,	LET
anna	550	700	hoe	BW
anna	700	850	gaat	WW
anna	850	1000	het	VNW
anna	1000	1000	?	LET

bert	900	1150	goed	ADJ
bert	1150	1150	,	LET
bert	1200	1400	dank	WW
bert	1400	1500	je	VNW
bert	1500	1500	.	LET

anna	1700	1950	zullen	WW
anna	1950	2100	we	VNW
anna	2100	2600	beginnen	WW
anna	2600	2600	?	LET

bert	2400	2700	ja	TSW
bert	2700	2700	!	LET
