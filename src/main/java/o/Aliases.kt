package o

/** appcompat's menu classes, under the names the program uses. */
typealias m_2 = androidx.appcompat.view.menu.MenuBuilder
typealias t_2 = androidx.appcompat.view.menu.MenuItemWrapperICS
typealias C_2 = androidx.appcompat.view.menu.MenuWrapperICS
