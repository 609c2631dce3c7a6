// Stand-in for the terminal SDK's L400 printer connector (not in the files): a thermal printer
// whose paper roll holds [rollLines] lines. Printed text is kept in [printed]; text longer than the
// paper left fails as the printer does when it runs out of paper. Each printed line is shown on
// standard output as "[printer] ...", where the start command shows it.
package rede.smartrede.iconnector.printer

import rede.smartrede.commons.contract.IConnectorPrinter

class L400ConnectorPrinter(var rollLines: Int = 5000) : IConnectorPrinter {
    val printed = mutableListOf<String>()

    @Synchronized
    override fun printText(text: String) {
        val lines = text.lines()
        if (lines.size > rollLines) {
            rollLines = 0
            throw IllegalStateException("Printer out of paper")
        }
        rollLines -= lines.size
        printed += text
        lines.forEach { println("[printer] $it") }
    }
}
