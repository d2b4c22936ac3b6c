# actaddcat — loaded by actaddcat; positioned by LS_actaddcat (fields in pnlBasic, list and buttons in the right column)
# name|type|parent|left|top|width|height|text
pnlBasic|Panel||0|0|312|320|
lblDesc|Label|pnlBasic|10|16|80|35|Περιγραφή
txtDesc|EditText|pnlBasic|100|16|192|35|
lblForeign|Label|pnlBasic|10|80|80|35|Ξενόγλωσση
txtForeign|EditText|pnlBasic|100|80|192|35|
lblPrefix|Label|pnlBasic|10|144|80|35|Πρόθεμα
txtPrefix|EditText|pnlBasic|100|144|50|35|
lblSort|Label|pnlBasic|156|144|60|35|Σειρά
txtSort|EditText|pnlBasic|226|144|66|35|
chkDay|CheckBox|pnlBasic|10|208|200|35|Ημέρας
lstMainCats|ListView||312|32|168|176|
btnUpdate|Button||354|240|84|40|Καταχώρηση
btnCancel|Button||354|278|84|40|Άκυρο
