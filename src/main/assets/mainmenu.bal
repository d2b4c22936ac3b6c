# mainmenu — loaded by main; positioned by LS_mainmenu (panel1 fills the screen, the buttons and img1 sit in it)
# name|type|parent|left|top|width|height|text
panel1|Panel||0|0|480|320|
btnServ|Button|panel1|10|10|130|40|Χρήστης
btnParast|Button|panel1|340|10|130|40|Παραστατικά
btnTables|Button|panel1|140|64|200|33|Τραπέζια
btnMerides|Button|panel1|140|128|200|33|Μερίδες
btnConfig|Button|panel1|140|192|200|33|Ρυθμίσεις
img1|ImageView|panel1|180|256|120|48|
