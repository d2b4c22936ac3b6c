# about — loaded by actabout; positioned by LS_about
# name|type|parent|left|top|width|height|text
Panel1|Panel||0|0|480|320|
ImageView1|ImageView|Panel1|190|10|100|100|
Label1|Label|Panel1|90|120|300|30|
Label2|Label|Panel1|90|155|300|30|
Label3|Label|Panel1|90|190|300|30|
Label4|Label|Panel1|90|225|300|30|
ImageView2|ImageView|Panel1|215|262|50|50|
