# actaddprod — loaded by actaddprod; positioned by LS_actaddprod (panels stacked from pnlBasic down to the buttons)
# name|type|parent|left|top|width|height|text
spnCat|ListView||120|80|240|160|
pnlBasic|Panel||0|0|480|32|
lblCat|Label|pnlBasic|10|0|72|32|Κατηγορία
pnlActions1|Panel|pnlBasic|82|0|288|32|
editCat|EditText|pnlActions1|0|0|240|32|
btnSpnCat|Button|pnlActions1|240|0|48|32|Λίστα
pnlFields|Panel||0|32|480|112|
lblCode|Label|pnlFields|10|4|48|22|Κωδικός
editCode|EditText|pnlFields|58|4|144|22|
lblDesc|Label|pnlFields|10|31|48|22|Περιγραφή
editDesc|EditText|pnlFields|58|31|120|22|
btnSpnName|Button|pnlFields|178|31|24|22|Λίστα
lblForeign|Label|pnlFields|10|58|48|22|Ξενόγλωσση
editForeign|EditText|pnlFields|58|58|144|22|
lblSubCat|Label|pnlFields|10|85|48|22|Υποκατηγορία
editSubCat1|EditText|pnlFields|58|85|144|22|
lblSort|Label|pnlFields|240|4|48|22|Σειρά
pnlActions4|Panel|pnlFields|288|4|48|22|
editSort|EditText|pnlActions4|0|0|24|22|
btnSpnSort|Button|pnlActions4|24|0|24|22|Λίστα
lblActive|Label|pnlFields|240|31|48|22|Ενεργό
chkActive|CheckBox|pnlFields|288|31|48|22|
lblPrint|Label|pnlFields|240|58|38|22|Εκτύπωση
editPrint|EditText|pnlFields|288|58|24|22|
lblSubCat2|Label|pnlFields|240|85|48|22|Υποκατηγορία
editSubCat2|EditText|pnlFields|288|85|144|22|
pnlPricing|Panel||0|144|480|74|
lblFPA|Label|pnlPricing|5|6|48|32|ΦΠΑ
comboFPA|Spinner|pnlPricing|53|6|38|32|
lblPerc2|Label|pnlPricing|91|6|24|32|%
lblSala|Label|pnlPricing|5|35|48|32|Σάλα
editSala|EditText|pnlPricing|53|35|24|32|
lblEuro1|Label|pnlPricing|77|35|24|32|€
lblTake|Label|pnlPricing|160|35|58|32|Πακέτο
editTakeAway|EditText|pnlPricing|218|35|24|32|
lblEuro2|Label|pnlPricing|242|35|24|32|€
pnlShow|Panel||0|218|480|19|
lblOrderAppear|Label|pnlShow|10|0|72|19|Σειρά εμφάνισης
editOrderAppear|EditText|pnlShow|82|0|24|19|
lblMeri|Label|pnlShow|160|0|72|19|Μερίδα
chkMeri|CheckBox|pnlShow|232|0|24|19|
lblIdio|Label|pnlShow|376|0|72|19|Ιδιότητα
chkIdio|CheckBox|pnlShow|448|0|24|19|
pnlSelections|Panel||0|237|480|32|
lblAddition|Label|pnlSelections|5|2|68|14|Προσθήκη
chkAddition|CheckBox|pnlSelections|73|2|32|14|
lblBasic|Label|pnlSelections|5|17|68|14|Βασικό
chkBasic|CheckBox|pnlSelections|73|17|32|14|
lblIncreasePrice|Label|pnlSelections|115|2|155|14|Αύξηση τιμής
chkIncreasePrice|CheckBox|pnlSelections|270|2|32|14|
lblReducePrice|Label|pnlSelections|115|17|155|14|Μείωση τιμής
chkReducePrice|CheckBox|pnlSelections|270|17|32|14|
lblChangePrice|Label|pnlSelections|306|2|100|28|Αλλαγή τιμής
editChangePrice|EditText|pnlSelections|406|2|32|26|
lblEuro4|Label|pnlSelections|438|2|32|26|€
btnSave|Button||384|269|96|26|Αποθήκευση
btnCancel|Button||384|294|96|26|Άκυρο
