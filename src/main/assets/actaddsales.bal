# actaddsales — loaded by actaddsales; positioned by LS_actaddsales
# name|type|parent|left|top|width|height|text
lblSurname|Label||48|16|96|40|Όνομα
editSurname|EditText||168|16|288|40|
lblPassword|Label||48|80|96|40|Κωδικός
editPassword|EditText||168|80|288|40|
chkActive|CheckBox||48|144|144|26|Ενεργός
btnSave|Button||70|272|120|40|Αποθήκευση
btnCancel|Button||290|272|120|40|Άκυρο
