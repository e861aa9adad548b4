# aapt v1 reads values in file order: styles that name an attr before its <attr>/<declare-styleable>
# make an implicit attr, and the later definition then clashes. Put the attr definitions first.
import sys, xml.etree.ElementTree as ET
for path in sys.argv[1:]:
    ET.register_namespace('tools','http://schemas.android.com/tools')
    tree=ET.parse(path); root=tree.getroot()
    kids=list(root)
    first=[k for k in kids if k.tag in ('attr','declare-styleable')]
    if not first: continue
    rest=[k for k in kids if k.tag not in ('attr','declare-styleable')]
    for k in kids: root.remove(k)
    for k in first+rest: root.append(k)
    tree.write(path, encoding='utf-8', xml_declaration=True)
