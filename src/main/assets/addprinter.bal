# addprinter — loaded by actsettingsprinter; LS_addprinter only scales, it names no view, so the layout holds none
# name|type|parent|left|top|width|height|text
