# message — loaded by servicebox; LS_message stretches Label1 over the screen
# name|type|parent|left|top|width|height|text
Label1|Label||0|0|480|320|
