# newcustomer — nothing in the code loads it; positioned by LS_newcustomer (and LS_480x320_1)
# name|type|parent|left|top|width|height|text
Label2|Label||20|20|120|35|
Label8|Label||20|55|120|35|Δ.Ο.Υ.
txtDOI|EditText||150|55|220|35|
btnDOI|Button||380|55|80|35|Λίστα
btnUpdate|Button||36|260|120|45|Καταχώρηση
btnCancel|Button||324|260|120|45|Άκυρο
