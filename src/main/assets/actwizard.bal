# actwizard — loaded by actwizard; positioned by LS_actwizard
# The three grids are custom views (class grid); their text gives the designer properties Columns and Rows.
# pnlHit1/pnlHit2 lie under pnlShow; listActions/listTypes start below the screen (top = height).
# name|type|parent|left|top|width|height|text
pnlHit1|Panel||0|0|408|320|
pnlHit2|Panel||408|0|72|240|
pnlShow|Panel||0|0|480|320|
maincats|HorizontalScrollView|pnlShow|0|0|432|32|
prodcatsScroll|ScrollView|pnlShow|0|32|432|64|
prodcatsGrid|custom:grid|pnlShow|0|32|432|64|Columns=4;Rows=2
prodsScroll|ScrollView|pnlShow|0|96|432|112|
prodsGrid|custom:grid|pnlShow|0|96|432|112|Columns=4;Rows=3
btnIdio|Button|pnlShow|0|208|144|26|Ιδιότητες
btnAdd|Button|pnlShow|144|208|144|26|Προσθήκη
btnRemove|Button|pnlShow|288|208|144|26|Αφαίρεση
idioScroll|ScrollView|pnlShow|0|234|432|88|
idioGrid|custom:grid|pnlShow|0|234|432|86|Columns=4;Rows=2
btnAddCat|Button|pnlShow|432|32|48|32|Κατηγορία
btnAddProd|Button|pnlShow|432|96|48|35|Είδος
btnSelect|Button|pnlShow|432|131|48|42|Επιλογή
btnAddSyn|Button|pnlShow|432|234|48|29|Σύνθεση
btnCopySelect|Button|pnlShow|432|263|48|29|Αντιγραφή
listActions|ListView||408|320|72|80|
listTypes|ListView||408|320|72|80|
