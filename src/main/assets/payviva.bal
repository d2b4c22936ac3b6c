# payviva — nothing in the code loads it; LS_payviva only scales, it names no view, so the layout holds none
# name|type|parent|left|top|width|height|text
