# printers — loaded by actprinter; positioned by LS_printers
# name|type|parent|left|top|width|height|text
btnSave|Button||0|270|240|50|Αποθήκευση
btnCancel|Button||240|270|240|50|Άκυρο
