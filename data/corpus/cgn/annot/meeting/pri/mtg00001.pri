# speaker begin end orthography part-of-speech
eva	0	100	de	LID
eva	100	550	vergadering	N
eva	550	650	is	WW
eva	650	900	open	ADJ
eva	900	900	.	LET

frank	800	950	mag	WW
frank	950	1050	ik	VNW
frank	1050	1200	iets	VNW
frank	1200	1500	vragen	WW
frank	1500	1500	?	LET

greet	1400	1900	natuurlijk	BW
greet	1900	1900	.	LET

eva	2000	2100	ga	WW
eva	2100	2200	je	VNW
eva	2200	2450	gang	N
eva	2450	2450	,	LET
eva	2500	2900	frank	N
eva	2900	2900	.	LET
