# preview — loaded by actstat; LS_preview stretches ListView1 over the screen
# name|type|parent|left|top|width|height|text
ListView1|ListView||0|0|480|320|
