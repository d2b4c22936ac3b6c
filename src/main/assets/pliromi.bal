# pliromi — loaded by actpliromi; positioned by LS_pliromi (totals and the nine buttons in pnlFooter)
# name|type|parent|left|top|width|height|text
lblHeader|Label||0|0|480|30|
scrParags|ScrollView||0|30|480|160|
pnlFooter|Panel||0|190|480|130|
lblTotal|Label|pnlFooter|5|4|211|17|
lblApod|Label|pnlFooter|5|26|211|17|
lblPlir|Label|pnlFooter|5|48|211|17|
lblQuant|Label|pnlFooter|288|4|192|17|
lblDisc|Label|pnlFooter|288|26|192|17|
lblBalance|Label|pnlFooter|288|48|192|17|
btnCat|Button|pnlFooter|0|65|52|65|Κατηγορίες
btnPlir|Button|pnlFooter|52|65|53|65|Πληρωμή
btnKer|Button|pnlFooter|105|65|53|65|Κέρασμα
btnCancel|Button|pnlFooter|158|65|53|65|Ακύρωση
btnTransfer|Button|pnlFooter|211|65|53|65|Μεταφορά
btnAddQ|Button|pnlFooter|264|65|52|65|Αύξηση
btnSubQ|Button|pnlFooter|316|65|53|65|Μείωση
btnNew|Button|pnlFooter|369|65|53|65|Νέο
btnBack|Button|pnlFooter|422|65|58|65|Πίσω
