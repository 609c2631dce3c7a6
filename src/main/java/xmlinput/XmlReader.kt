package xmlinput

/** The pull parser the XML readers walk. */
typealias XmlReader = org.xmlpull.v1.XmlPullParser
