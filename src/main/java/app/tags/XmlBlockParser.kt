/*
 * Turns nested XML into merchant, card brand, address, contact and response or rejection objects
 * by walking one element's children at a time. Each instance is a callback passed to
 * XmlElements.readElement. invoke runs the loop chosen by mode, and that loop casts state to the
 * node type the mode expects and fills target. For a nested child, a loop builds a fresh object or
 * Ref, hands it to a new XmlBlockParser, NestedParser or PairParser, and then stores the filled
 * result in its own target. Mode must match the runtime types of state and target, or the casts
 * throw ClassCastException.
 */
package app.tags

import addressnodes.AddressNodes
import app.xmlwriter.XmlWriterContext as HeaderNode
import app.merchant.MerchantParams
import app.doc.Address as Address2
import app.doc.CardBrand as CardBrand2
import app.doc.Contact as Contact2
import app.doc.DocumentType
import app.doc.Error
import app.doc.Merchant as Merchant2
import app.doc.Success
import app.doc.TaxIdentification as TaxIdentification2
import app.tags.TagInfo as DataBlock
import nested.NestedParser
import pairs.PairParser
import app.xml.XmlElements
import xmlinput.XmlReader
import app.terminal.model.DataNode
import app.terminal.model.ComponentSpec as ElementGroup
import app.xmldata.XmlDataSource
import kotlin.jvm.internal.Ref

/**
 * Reads the children of one XML element into [target]; [mode] selects which kind of element
 * [state] describes and how its children are stored.
 */
class XmlBlockParser(
    val state: XmlElements,
    val reader: XmlReader,
    val target: Any,
    val mode: Int
) : (String) -> Unit {
    /**
     * Mode alone picks the loop. Any value outside 0 to 10, negatives included, is parsed as an
     * address.
     */
    override fun invoke(tag: String) {
        when (mode) {
            0 -> parseContact()
            1 -> parsePoi()
            2 -> parseMessage()
            3 -> parseCardBrand()
            4 -> parseCardBrandList()
            5 -> parseMerchantData()
            6 -> parseMerchantEntry()
            7 -> parseResponse()
            8 -> parseRejection()
            9 -> parseBrandArrays()
            10 -> parseMerchant()
            else -> parseAddress()
        }
    }

    private fun parseContact() {
        while (true) {
            val node = state as DataBlock
            // Every loop has this shape: return once reachedEnd reports the end of the element,
            // otherwise match the current child's name, read it into target and continue. When
            // readText gives null the field is not touched, so defaults the caller set survive a
            // missing child.
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val contact = target as Contact2
            if (name == "Email") {
                val value = (node.first as TagField).readText(reader)
                if (value != null) contact.email = value
                continue
            }
            if (name == "Nm") {
                val value = (node.second as TagField).readText(reader)
                if (value != null) contact.name = value
                continue
            }
            // A child with any other name goes to XmlDataSource.skipElement instead of being read,
            // so unknown elements leave target unchanged.
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parsePoi() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            // The POI identifier is read by NestedParser mode 8 into node.second and is not
            // written to the merchant here.
            if (name == "POIId") {
                XmlElements.readElement(reader, "POIId", NestedParser(8, node.second as DataBlock, reader))
                continue
            }
            val element = node.third as DataNode
            // The entry's tag name is not fixed but taken from node.third.first. Its children are
            // read in mode 6 into the same merchant this loop received.
            if (name == element.first as String) {
                XmlElements.readElement(reader, element.first as String, XmlBlockParser(element, reader, target as Merchant2, 6))
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseMessage() {
        while (true) {
            // Header and security trailer go to NestedParser modes 7 and 9 with their nodes. Only
            // the merchant element is parsed by this class, in mode 1.
            val node = state as ElementGroup
            if (node.reachedEnd(reader)) return
            val name = reader.name
            if (name == "Hdr") {
                XmlElements.readElement(reader, "Hdr", NestedParser(7, node.first as HeaderNode, reader))
                continue
            }
            val element = node.second as DataNode
            if (name == element.first as String) {
                // A new Merchant is built for each matching element and then replaces target's
                // value, so if the element repeats, only the last one is kept.
                val merchant = Merchant2()
                XmlElements.readElement(reader, element.first as String, XmlBlockParser(element, reader, merchant, 1))
                (target as Ref.ObjectRef<Any?>).element = merchant
                continue
            }
            val content = node.third as XmlDataSource
            if (name == "SctyTrlr") {
                XmlElements.readElement(reader, "SctyTrlr", NestedParser(9, content, reader))
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseCardBrand() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val brand = target as CardBrand2
            if (name == "Id") {
                val value = (node.second as TagField).readText(reader)
                // toInt throws NumberFormatException on non-numeric text, which aborts the parse.
                // Without an Id child, the caller's -1 stays.
                if (value != null) brand.id = value.toInt()
                continue
            }
            if (name == "Description") {
                val value = (node.third as TagField).readText(reader)
                if (value != null) brand.description = value
                continue
            }
            if (name == "BrandType") {
                val value = (node.first as TagField).readText(reader)
                // Each pass tests all three names, so Id, Description and BrandType may come in
                // any order.
                if (value != null) brand.type = value.toInt()
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseCardBrandList() {
        while (true) {
            val node = state as DataBlock
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val brandNode = node.first as DataNode
            if (name == "CrdBrd") {
                val next = CardBrand2()
                // The sentinels -1, empty string and -1 stay for any Id, Description or BrandType
                // child that is absent. Each CrdBrd adds its own entry in document order,
                // duplicates included.
                next.id = -1
                next.description = ""
                next.type = -1
                XmlElements.readElement(reader, "CrdBrd", XmlBlockParser(brandNode, reader, next, 3))
                (target as ArrayList<CardBrand2>).add(next)
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseMerchantData() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val params = node.second as MerchantParams
            val merchant = target as Merchant2
            // The block's name comes from params.tag, not a literal.
            if (name == params.tag) {
                val inner = Merchant2()
                XmlElements.readElement(reader, params.tag, XmlBlockParser(params, reader, inner, 10))
                // The block is parsed into a throwaway Merchant in mode 10, then seven fields are
                // copied across. Each of those is overwritten even when the block lacked that
                // child, while availableBrands is left as it was.
                merchant.taxIdentification = inner.taxIdentification
                merchant.addressInfo = inner.addressInfo
                merchant.terminalId = inner.terminalId
                merchant.name = inner.name
                merchant.mcc = inner.mcc
                merchant.contact = inner.contact
                merchant.affiliationKey = inner.affiliationKey
                continue
            }
            val block = node.third as DataBlock
            if (name == block.second as String) {
                val brands = Ref.ObjectRef<Any?>()
                // The Ref starts as an empty list. Mode 9 replaces it with the last list it finds,
                // and a null value keeps the merchant's existing brands.
                brands.element = emptyList<CardBrand2>()
                XmlElements.readElement(reader, block.second as String, XmlBlockParser(block, reader, brands, 9))
                val list = brands.element as List<CardBrand2>?
                if (list != null) merchant.availableBrands = list
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseMerchantEntry() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            if (name == "Id") {
                // Id goes to NestedParser mode 10 with node.second and is not stored in the
                // merchant.
                XmlElements.readElement(reader, "Id", NestedParser(10, node.second as DataNode, reader))
                continue
            }
            val element = node.third as DataNode
            if (name == element.first as String) {
                // The nested element named by node.third.first is read in mode 5 into this same
                // merchant.
                XmlElements.readElement(reader, element.first as String, XmlBlockParser(element, reader, target as Merchant2, 5))
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseResponse() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val group = node.second as ElementGroup
            // The result Ref receives either Success or Error, and whichever of the two elements
            // comes last decides the final value.
            val result = target as Ref.ObjectRef<Any?>
            if (name == group.fourth as String) {
                val inner = Ref.ObjectRef<Any?>()
                // Seeding with an empty Merchant means a success element with no merchant child
                // still yields Success around that empty Merchant.
                inner.element = Merchant2()
                XmlElements.readElement(reader, group.fourth as String, XmlBlockParser(group, reader, inner, 2))
                result.element = Success(inner.element as Merchant2)
                continue
            }
            val rejection = node.third as DataNode
            if (name == rejection.first as String) {
                // This Ref starts null, so a rejection element without Rjct stores null in the
                // result rather than an Error.
                val inner = Ref.ObjectRef<Any?>()
                XmlElements.readElement(reader, rejection.first as String, XmlBlockParser(rejection, reader, inner, 8))
                result.element = inner.element as Error?
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseRejection() {
        while (true) {
            val node = state as DataNode
            if (node.reachedEnd(reader)) return
            val name = reader.name
            // The header is handed to NestedParser mode 7, and Rjct to PairParser mode 1 with
            // node.third.
            if (name == "Hdr") {
                XmlElements.readElement(reader, "Hdr", NestedParser(7, node.second as HeaderNode, reader))
                continue
            }
            val rejectNode = node.third as DataNode
            if (name == "Rjct") {
                val block = Ref.ObjectRef<Any?>()
                // Both refs start as empty strings, so Error receives two strings even when
                // PairParser leaves them unchanged. Whatever they hold afterwards is cast to
                // String.
                block.element = ""
                val reason = Ref.ObjectRef<Any?>()
                reason.element = ""
                XmlElements.readElement(reader, "Rjct", PairParser(rejectNode, reader, block, reason, 1))
                (target as Ref.ObjectRef<Any?>).element = Error(block.element as String, reason.element as String)
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseBrandArrays() {
        while (true) {
            val node = state as DataBlock
            if (node.reachedEnd(reader)) return
            val name = reader.name
            val inner = node.first as DataBlock
            if (name == inner.second as String) {
                // Each matching element gets a fresh list filled in mode 4, and the Ref ends up
                // holding the list from the last such element.
                val next = ArrayList<CardBrand2>()
                XmlElements.readElement(reader, inner.second as String, XmlBlockParser(inner, reader, next, 4))
                (target as Ref.ObjectRef<Any?>).element = next
                continue
            }
            XmlDataSource(reader.name).skipElement(reader)
        }
    }

    private fun parseMerchant() {
        while (true) {
            val node = state as MerchantParams
            if (node.reachedEnd(reader)) return
            val name = reader.name
            // Each when branch is the last statement of the loop body, so after any branch control
            // returns to the reachedEnd check without a continue.
            when (name) {
                "Sak" -> {
                    val value = node.terminalId.readText(reader)
                    if (value != null) (target as Merchant2).terminalId = value
                }

                "Adr" -> {
                    val address = Address2()
                    // All seven address fields default to empty string, so a partial Adr still
                    // gives a fully set Address. A later Adr replaces an earlier one.
                    address.state = ""
                    address.city = ""
                    address.neighborhood = ""
                    address.street = ""
                    address.number = ""
                    address.complement = ""
                    address.zipCode = ""
                    XmlElements.readElement(reader, "Adr", XmlBlockParser(node.address, reader, address, 11))
                    (target as Merchant2).addressInfo = address
                }

                "CpnyNm" -> {
                    val value = node.companyName.readText(reader)
                    if (value != null) (target as Merchant2).name = value
                }

                "IdCd" -> {
                    val taxId = node.taxId.readText(reader)
                    if (taxId != null) {
                        // A '/' in the document number marks a CNPJ; otherwise it is a CPF
                        (target as Merchant2).taxIdentification =
                            if (taxId.contains('/')) TaxIdentification2(DocumentType.CNPJ, taxId) else TaxIdentification2(
                                DocumentType.CPF,
                                taxId
                            )
                    }
                }

                "Mcc" -> {
                    val value = node.mcc.readText(reader)
                    if (value != null) (target as Merchant2).mcc = value
                }

                "Cntct" -> {
                    val contact = Contact2()
                    // Email and name start empty, so a Cntct lacking either child still yields a
                    // Contact with strings in both fields.
                    contact.email = ""
                    contact.name = ""
                    XmlElements.readElement(reader, "Cntct", XmlBlockParser(node.contact, reader, contact, 0))
                    (target as Merchant2).contact = contact
                }

                "Ak" -> {
                    val affiliation = node.affiliationKey.readText(reader)
                    if (affiliation != null) (target as Merchant2).affiliationKey = affiliation
                }

                else -> XmlDataSource(reader.name).skipElement(reader)
            }
        }
    }

    private fun parseAddress() {
        while (true) {
            // Each recognised child maps to one Address field. Any field whose child is absent
            // keeps the empty string set by the caller.
            val node = state as AddressNodes
            if (node.reachedEnd(reader)) return
            val name = reader.name
            when (name) {
                "City" -> {
                    val value = node.city.readText(reader)
                    if (value != null) (target as Address2).city = value
                }

                "Dstrct" -> {
                    val value = node.district.readText(reader)
                    // Dstrct text is stored in the state field.
                    if (value != null) (target as Address2).state = value
                }

                "Strt" -> {
                    val value = node.street.readText(reader)
                    if (value != null) (target as Address2).street = value
                }

                "DrNb" -> {
                    val value = node.doorNumber.readText(reader)
                    if (value != null) (target as Address2).number = value
                }

                "Cmplmt" -> {
                    val value = node.complement.readText(reader)
                    if (value != null) (target as Address2).complement = value
                }

                "Nghbhd" -> {
                    val value = node.neighborhood.readText(reader)
                    if (value != null) (target as Address2).neighborhood = value
                }

                "ZipCd" -> {
                    val value = node.zipCode.readText(reader)
                    if (value != null) (target as Address2).zipCode = value
                }

                else -> XmlDataSource(reader.name).skipElement(reader)
            }
        }
    }
}
