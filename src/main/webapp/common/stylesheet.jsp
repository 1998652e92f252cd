<%-- The console's style rules; PageHelper.printStandardHead includes them in the page's head. --%>
body { font-family: sans-serif; font-size: 10pt; background: #ffffff; }
a.title { color: #003366; text-decoration: none; }
a.title:hover { text-decoration: underline; }
.alert { color: #cc0000; font-weight: bold; }
.message { color: #006600; font-weight: bold; }
.dialog-label { font-size: 10pt; color: #000000; text-decoration: none; }
.dialog-units { font-size: 9pt; color: #555555; }
.dialog-content { font-size: 10pt; }
.tab { font-size: 10pt; color: #333333; cursor: pointer; }
.tab-selected { font-size: 10pt; font-weight: bold; color: #000000; }
.subtab { font-size: 9pt; color: #333333; cursor: pointer; }
.subtab-selected { font-size: 9pt; font-weight: bold; color: #000000; }
table.table th { text-align: left; background: #dddddd; padding: 2px 8px; }
table.table td { padding: 2px 8px; }
