# actaddtables — loaded by actaddtrapezia; positioned by LS_actaddtables
# name|type|parent|left|top|width|height|text
btnSave|Button||70|272|120|40|Αποθήκευση
btnCancel|Button||290|272|120|40|Άκυρο
