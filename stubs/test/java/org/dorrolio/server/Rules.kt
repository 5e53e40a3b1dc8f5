// Stands in for the backend's flight, health-certificate and travel-rules services: answers computed from the request
// and the data files airports.json, carriers.json, faqs.json, flights.json and rules.json (class path /server/).
@file:Suppress("UNCHECKED_CAST")

package org.dorrolio.server

import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.HOURS
import java.util.Base64
import org.dorrolio.server.agency.Agency

internal object Data {
    private fun load(n: String) = parse(Data::class.java.getResourceAsStream("/server/$n")!!.reader().readText())
    val airports: Map<String, J> by lazy { (load("airports.json") as List<J>).associateBy { it.s("code")!! } }
    private val carrierList by lazy { load("carriers.json") as List<J> }
    val faqs by lazy { load("faqs.json") }
    private val flightList by lazy { load("flights.json") as List<J> }
    val rules by lazy { load("rules.json") as J }

    fun zone(code: String?): ZoneId = airports[code]?.s("tz")?.let { ZoneId.of(it) } ?: UTC
    fun country(code: String?) = airports[code]?.s("country")

    fun carriers(handler: String?): J {
        val h = handler ?: "ALL"
        if (h !in setOf("ALL", "INTERNAL", "COLLINS")) throw Http(400, "Unknown handler $h")
        return mapOf("message" to "Carriers", "carriers" to carrierList.filter { h == "ALL" || it["handler"] == h })
    }

    // numericCode: the code read as a base-26 number (A=0).
    fun airportInfo(codes: String): J {
        val data = codes.split(',').mapNotNull { airports[it.trim().uppercase()] }.map { a ->
            mapOf("cityName" to a["city"], "cityCode" to a["cityCode"], "localTimeZone" to a["tz"],
                "iataLocation" to mapOf("name" to a["name"], "code" to a["code"], "numericCode" to a.s("code")!!.fold(0) { n, c -> n * 26 + (c - 'A') }.toString(),
                    "locationType" to mapOf("code" to "A", "description" to "Airport")),
                "country" to mapOf("countrySubDivision" to a["sub"], "countryCode" to a["country"]))
        }
        if (data.isEmpty()) throw Http(404, "Unknown airport $codes")
        return mapOf("message" to "Airport information", "data" to data)
    }

    // flights.json: segment days are offsets from today, times are local at the airport. With a booking reference the
    // passenger names must match too and the date is not looked at (the app sends today's).
    // 500 = no flight found, 406 = the route touches an airport this server doesn't serve.
    fun flights(carrier: String?, ref: String?, family: String?, given: String?, dateText: String?): J {
        val c = carrier?.uppercase() ?: throw Http(400, "carrier missing")
        val handler = carrierList.find { it["code"] == c }?.s("handler") ?: throw Http(500, "Unknown carrier $c")
        // The app sends the local midnight of the chosen day written as UTC; rounding to the nearest day undoes its offset.
        val day = dateText?.let { instant(it)?.plus(12, HOURS)?.atZone(UTC)?.toLocalDate() ?: throw Http(400, "Bad date $it") }
        val found = flightList.filter { f ->
            val segs = (f["journeys"] as List<List<J>>).flatten().filter { it["carrier"] == c || it["operatedBy"] == c }
            segs.isNotEmpty() && (day == null || !ref.isNullOrBlank() || segs.any { LocalDate.now().plusDays(it.n("day")!!) == day }) &&
                (ref.isNullOrBlank() || f.s("ref").equals(ref, true) && (family.isNullOrBlank() || f.strs("passengers").any { p ->
                    p.substringBefore('/').equals(family, true) && (given.isNullOrBlank() || p.substringAfter('/').startsWith(given.trim().split(' ')[0], true))
                }))
        }
        if (found.isEmpty()) throw Http(500, "No flight found")
        val served = found.filter { f -> (f["journeys"] as List<List<J>>).flatten().all { it.s("from") in airports && it.s("to") in airports } }
        if (served.isEmpty()) throw Http(406, "Route not available")
        return mapOf("message" to "Itineraries", "itineraries" to served.map { f ->
            val r = f.s("ref")!!
            mapOf("bookingRef" to r, "handler" to handler, "flightSegments" to (f["journeys"] as List<List<J>>).flatMapIndexed { i, segs ->
                segs.map { segment(it, mapOf("id" to "$r-${i + 1}", "index" to i + 1, "totalSegments" to segs.size)) }
            })
        })
    }

    private fun segment(s: J, journey: J): J {
        val day = LocalDate.now().plusDays(s.n("day")!!)
        val ports = mapOf("origin" to end(s.s("from")!!, s.s("fromTerminal"), LocalDateTime.of(day, LocalTime.parse(s.s("dep")!!)), "Departure"),
            "destination" to end(s.s("to")!!, s.s("toTerminal"), LocalDateTime.of(day.plusDays(s.n("arrDay") ?: 0), LocalTime.parse(s.s("arr")!!)), "Arrival"))
        val marketing = carrier(s.s("carrier")!!, s.s("flight")!!)
        return mapOf("type" to "Flight", "journey" to journey, "airports" to ports, "carriers" to mapOf("marketing" to marketing,
            "operating" to (s.s("operatedBy")?.let { carrier(it, s.s("operatedFlight") ?: s.s("flight")!!) } ?: marketing)),
            "flightLegs" to listOf(ports), "actions" to emptyList<Any>())
    }

    private fun end(code: String, terminal: String?, t: LocalDateTime, kind: String): J = airports[code]!!.let { a ->
        mapOf("code" to code, "countryCode" to a["country"], "terminal" to terminal, "planned${kind}LocalDatetime" to t.format(ISO_LOCAL),
            "planned${kind}UtcDatetime" to ISO_Z.format(t.atZone(zone(code))), "localTimeZone" to a["tz"], "cityName" to a["city"])
    }

    private fun carrier(code: String, number: String) = mapOf("code" to code, "flightNumber" to number, "name" to (carrierList.find { it["code"] == code }?.s("name") ?: code))
}

// Health certificate QR codes: "HC1:" (or any text ending in "q=", e.g. https://action.openattestation.com/?q=) followed by
// key=value pairs separated by ';' or '&', values percent-encoded (UTF-8).
// Test: fn (family name), gn (given names), dob (yyyy-MM-dd), tt (test type), sc (sample time, ISO), tr (result), optional
// tg (disease), ma (test name), tc (testing centre), co (country), is (issuer), ci (certificate id), ver.
// Vaccine, one QR per dose: name, dob, id (passport number), sex, dn (dose number), dt (date), co (country), optional vp (type),
// mp (brand), ma (manufacturer), mah (authorisation holder), bn (batch), ac (centre), sig, hw (health worker), tg, nd (next dose), loc.
internal object Health {
    private fun pairs(qr: String): Map<String, String> {
        val t = qr.trim()
        val p = if (t.startsWith("HC1:")) t.substring(4) else t.substringAfter("q=", "")
        if (p.isBlank()) throw Http(422, "Unrecognised QR code")
        return p.split(';', '&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8").trim() to URLDecoder.decode(it.substringAfter('='), "UTF-8").trim()
        }
    }

    fun result(r: String) = when {
        r.contains("not", true) || r.contains("neg", true) || r == "260415000" -> "Negative"
        r.contains("pos", true) || r.contains("detected", true) || r == "260373001" -> "Positive"
        else -> r
    }

    private fun std(s: String?) = s?.uppercase()?.replace(Regex("[^A-Z]+"), "<")
    private fun b64(s: String) = Base64.getEncoder().encodeToString(s.toByteArray())
    private fun supported(doc: String, b: J) = b.need("country").uppercase().also { c ->
        if (Rules.countries(doc).none { it["code"] == c }) throw Http(422, "Country $c not supported for $doc certificates")
    }

    private fun decodeTest(qr: String, country: String?): J {
        val m = pairs(qr)
        for (k in listOf("fn", "dob", "tt", "sc", "tr")) if (m[k].isNullOrBlank()) throw Http(422, "Test QR lacks $k")
        val dob = date(m["dob"]) ?: throw Http(422, "Bad dob")
        val sc = instant(m["sc"]) ?: throw Http(422, "Bad sc")
        val co = m["co"]?.uppercase() ?: country.orEmpty()
        val t = mapOf("tg" to (m["tg"] ?: "COVID-19"), "tt" to m["tt"], "ma" to m["ma"].orEmpty(), "sc" to ISO_Z.format(sc), "tr" to result(m["tr"]!!),
            "tc" to m["tc"].orEmpty(), "co" to co, "is" to m["is"].orEmpty(), "ci" to (m["ci"] ?: "URN:UVCI:" + ReplacementServer.sha(qr).take(16).uppercase()))
        return mapOf("nam" to mapOf("fn" to m["fn"], "fnt" to std(m["fn"]), "gn" to m["gn"], "gnt" to std(m["gn"])), "dob" to dob.toString(),
            "t" to listOf(t), "ver" to (m["ver"] ?: "1.0.0"), "validated" to (country == null || co == country), "qrCode" to b64(qr))
    }

    // The app sends each QR text in base64.
    private fun qrText(q: String) = if (q.startsWith("HC1:") || q.startsWith("http")) q else String(unbase64(q))
    fun fetchTest(b: J) = decodeTest(qrText(b.need("qr")), supported("test", b))

    // The certificate sent for issuing must be the one its QR code holds.
    fun testCredential(b: J): Map<String, String?> {
        val d = decodeTest(String(unbase64(b.need("qrCode"))), null)
        val t = d.l("t").first()
        val sent = b.l("t").firstOrNull() ?: throw Http(422, "t is missing")
        if (b.o("nam")?.s("fn") != d.o("nam")?.s("fn") || b.s("dob") != d.s("dob") || sent.s("tr") != t.s("tr") || instant(sent.s("sc")) != instant(t.s("sc")))
            throw Http(422, "Certificate data does not match its QR code")
        return mapOf("labName" to t.s("tc"), "labCode" to t.s("is"), "takenDate" to t.s("sc"), "resultDate" to t.s("sc"), "testResult" to t.s("tr"),
            "testType" to t.s("tt"), "testMethod" to t.s("ma"), "testTechnique" to t.s("tt"), "testFormat" to "Digital", "testLanguage" to "EN",
            "country" to t.s("co"), "disease" to t.s("tg"), "lastName" to d.o("nam")?.s("fn"), "givenNames" to d.o("nam")?.s("gn").orEmpty(),
            "dateOfBirth" to d.s("dob"), "certificate" to t.s("ci"), "qrCode" to b.s("qrCode"), "verified" to (b["validated"] == true).toString())
    }

    private fun decodeVaccine(qrs: List<String>, country: String?): J {
        if (qrs.isEmpty()) throw Http(422, "qrCodes missing")
        val ms = qrs.map { pairs(it) }
        val first = ms.first()
        if (ms.any { m -> listOf("name", "dob", "id").any { m[it] != first[it] } }) throw Http(422, "The QR codes belong to different people")
        val dob = date(first["dob"])
        if (first["name"].isNullOrBlank() || dob == null) throw Http(422, "Vaccine QR lacks name or dob")
        val events = ms.map { m ->
            mapOf("type" to (m["vp"] ?: "COVID-19 vaccine"), "brand" to m["mp"], "manufacturer" to m["ma"], "marketAuthorizationHolder" to m["mah"],
                "batchNumber" to m["bn"], "dateOfVaccination" to (date(m["dt"]) ?: throw Http(422, "Vaccine QR lacks dt")).toString(),
                "administeringCentre" to m["ac"], "signatureOfHealthWorker" to m["sig"], "healthWorkerIdentification" to m["hw"],
                "diseaseOrAgentTargeted" to (m["tg"] ?: "COVID-19"), "dueDateOfNextDose" to m["nd"], "countryOfVaccination" to (m["co"]?.uppercase() ?: country),
                "locationId" to m["loc"])
        }.sortedBy { it["dateOfVaccination"] as String }
        return mapOf("name" to first["name"], "dateOfBirth" to dob.toString(), "uniqueIdentifierID" to first["id"], "sex" to first["sex"],
            "vaccinationEventList" to events, "doseNumber" to (ms.mapNotNull { it["dn"]?.toIntOrNull() }.maxOrNull() ?: events.size).toString(),
            "validated" to (country == null || events.all { it["countryOfVaccination"] == country }), "qrCodes" to qrs.map(::b64))
    }

    fun fetchVaccine(b: J) = decodeVaccine(b.strs("qrCodes").map(::qrText), supported("vaccine", b))

    fun vaccineCredential(b: J): Map<String, String?> {
        val d = decodeVaccine(b.strs("qrCodes").map { String(unbase64(it)) }, null)
        // The app sends its own certificate id (QR-<country>-COVID19vaccination-<date>) as uniqueIdentifierID.
        if (listOf("name", "dateOfBirth").any { b.s(it) != d.s(it) }) throw Http(422, "Certificate data does not match its QR codes")
        val e = d.l("vaccinationEventList").last()
        return mapOf("name" to d.s("name"), "dateOfBirth" to d.s("dateOfBirth"), "uniqueIdentifierID" to b.s("uniqueIdentifierID"), "sex" to d.s("sex"),
            "doseNumber" to d.s("doseNumber"), "vaccine" to e.s("type"), "vaccineBrand" to e.s("brand"), "vaccineManufacturer" to e.s("manufacturer"),
            "vaccineMarketAuthorizationHolder" to e.s("marketAuthorizationHolder"), "vaccineBatchNumber" to e.s("batchNumber"),
            "dateOfVaccination" to e.s("dateOfVaccination"), "countryOfVaccination" to e.s("countryOfVaccination"), "disease" to e.s("diseaseOrAgentTargeted"),
            "testType" to "COVID19vaccination", "takenDate" to e.s("dateOfVaccination"), "resultDate" to e.s("dateOfVaccination"),
            "testResult" to "Dose" + d.s("doseNumber"), "country" to e.s("countryOfVaccination"), "qrCodes" to d.s("qrCodes"),
            "verified" to (b["validated"] == true).toString())
    }
}

// Travel rules (rules.json): per destination country the accepted test types and their window before departure, the
// vaccine doses accepted instead, exemptions, texts and extra documents. A journey's status is the worst of its segments'
// (SUCCESS < DEFAULT < CONDITIONAL < FAILURE); entry rules apply at the journey's final destination, transits pass.
internal object Rules {
    private class Eval(val code: String, val reasons: List<String>, val used: List<String> = emptyList())
    private val rank = listOf("SUCCESS", "DEFAULT", "CONDITIONAL", "FAILURE")
    private val byCountry get() = Data.rules.o("countries").orEmpty()
    private val months get() = Data.rules.n("passportMonths") ?: 6
    private fun rule(airport: String?) = Data.country(airport)?.let { byCountry.o(it) }
    private fun where(airport: String?) = rule(airport)?.s("name") ?: Data.airports[airport]?.s("city") ?: airport.orEmpty()
    private fun dep(s: J) = instant(s.s("departureDate"), Data.zone(s.s("origin")))
    // Request field names as the SDK models write them, and the names of the app's call sites.
    private fun passenger(b: J) = (b.o("passenger") ?: b.o("passengerInfo") ?: throw Http(422, "passenger missing")).let { p ->
        mapOf("nationality" to p.s("nationality"), "birthDate" to p.any("birthDate", "birthdate", "dateOfBirth", "birthDay"),
            "passportExpiry" to p.any("passportExpiry", "passportExpirationDate", "passportExpiryDate"))
    }
    private fun segs(l: List<J>) = l.map { s -> s + mapOf("origin" to s.any("origin", "originAirportCode"), "destination" to s.any("destination", "destinationAirportCode"),
        "departureDate" to s.any("departureDate", "scheduledDepartureLocalDatetime"), "arrivalDate" to s.any("arrivalDate", "scheduledArrivalLocalDatetime")) }

    fun countries(doc: String?): List<J> = byCountry.filter { (_, r) -> doc in (r as J).strs("certificates") }.map { (c, r) -> mapOf("code" to c, "country" to (r as J).s("name")) }

    private fun exempt(p: J, r: J, departure: Instant?): String? {
        if (p.s("nationality").orEmpty().uppercase().let { it.isNotEmpty() && it in r.strs("exemptNationalities") }) return "Nationals of ${r.s("name")} are exempt from the health requirements."
        val age = date(p.s("birthDate"))?.let { Period.between(it, (departure ?: Instant.now()).atZone(UTC).toLocalDate()).years } ?: return null
        return if (age < (r.n("exemptUnderAge") ?: 0)) "Travellers under ${r.n("exemptUnderAge")} are exempt from the health requirements." else null
    }

    private fun healthNeed(r: J): String {
        val tests = r.strs("tests")
        val doses = r.n("doses") ?: 0
        val t = if (tests.isEmpty()) null else "a negative ${tests.joinToString(" or ")} test taken within ${r.n("testHours") ?: 72} hours before departure"
        val v = if (doses == 0L) null else "proof of full vaccination ($doses doses, the last at least ${r.n("daysAfterDose") ?: 14} days before departure)"
        return "To enter ${r.s("name")} you need " + listOfNotNull(t, v).joinToString(" or ") + "."
    }

    private fun evaluate(p: J, s: J, departure: Instant?, creds: List<J>, last: Boolean): Eval {
        val to = s.s("destination")
        val cc = Data.country(to)
        val r = rule(to)
        val arrival = date(s.s("arrivalDate")) ?: date(s.s("departureDate")) ?: LocalDate.now()
        val expiry = date(p.s("passportExpiry")) ?: return Eval("CONDITIONAL", listOf("The passport's expiry date is unknown."))
        if (expiry < arrival.plusMonths(months)) return Eval("FAILURE", listOf("Your passport expires on $expiry; ${where(to)} requires it to be valid for $months months after arrival."))
        if (!last) return Eval("SUCCESS", listOf("Transit via ${Data.airports[to]?.s("city") ?: to}."))
        if (cc != null && cc == Data.country(s.s("origin"))) return Eval("SUCCESS", listOf("Domestic flight: no entry requirements apply."))
        if (r == null) return Eval("DEFAULT", listOf("No entry rules are known for ${where(to)}."))
        exempt(p, r, departure)?.let { return Eval("SUCCESS", listOf(it)) }
        val tests = r.strs("tests")
        val doses = r.n("doses") ?: 0
        if (tests.isEmpty() && doses == 0L) return Eval("SUCCESS", listOf("No health documents are required to enter ${r.s("name")}."))
        val d = departure ?: Instant.now()
        fun id(c: J) = listOf(c.s("credentialId").orEmpty())
        val inWindow = creds.filter { c ->
            tests.any { c.s("type").orEmpty().contains(it, true) } && instant(c.s("takenDate"))?.let { !it.isAfter(d) && !it.isBefore(d.minus(r.n("testHours") ?: 72, HOURS)) } == true
        }
        inWindow.firstOrNull { Health.result(it.s("result").orEmpty()) == "Positive" }?.let { return Eval("FAILURE", listOf("A positive test taken on ${it.s("takenDate")} does not allow entry to ${r.s("name")}."), id(it)) }
        inWindow.firstOrNull { Health.result(it.s("result").orEmpty()) == "Negative" }?.let { return Eval("SUCCESS", listOf("Your negative ${it.s("type")} test meets the entry requirements of ${r.s("name")}."), id(it)) }
        if (doses > 0) creds.firstOrNull { c ->
            c.s("type").orEmpty().contains("vacc", true) && (Regex("\\d+").find(c.s("result").orEmpty())?.value?.toLong() ?: 0) >= doses &&
                instant(c.s("takenDate"))?.let { !it.plus(r.n("daysAfterDose") ?: 14, DAYS).isAfter(d) } == true
        }?.let { return Eval("SUCCESS", listOf("Your vaccination meets the entry requirements of ${r.s("name")}."), id(it)) }
        return Eval("CONDITIONAL", listOf(healthNeed(r)))
    }

    private fun texts(list: List<String>) = list.mapIndexed { i, t -> mapOf("id" to i + 1, "text" to t) }
    private fun header(s: J) = rule(s.s("destination"))?.s("header") ?: "Entry to ${s.s("destinationCityName") ?: where(s.s("destination"))}"

    fun status(b: J): J {
        val p = passenger(b)
        val creds = b.l("healthCredentials").map { it + mapOf("credentialId" to it.any("credentialId", "id"), "type" to it.any("type", "testType")) }
        return mapOf("message" to "Travel status", "timaticResults" to segs(b.l("flightSegments")).groupBy { it.o("journey")?.s("id").orEmpty() }.map { (jid, js) ->
            val segs = js.sortedBy { dep(it) }
            val evals = segs.mapIndexed { i, s -> evaluate(p, s, dep(segs.first()), creds, i == segs.size - 1) }
            mapOf("resultCode" to evals.maxByOrNull { rank.indexOf(it.code) }!!.code, "journeyId" to jid,
                "credentialIds" to evals.flatMap { it.used }.distinct(), "segmentIds" to segs.map { it.s("segmentId").orEmpty() },
                "journeyResponses" to segs.mapIndexed { i, s ->
                    mapOf("index" to i + 1, "airportCode" to s.s("destination").orEmpty(), "resultCode" to evals[i].code, "header" to header(s),
                        "reasons" to evals[i].reasons.mapIndexed { k, t -> mapOf("id" to k + 1, "texts" to texts(listOf(t))) })
                })
        })
    }

    fun requirements(b: J): J {
        val p = passenger(b)
        return mapOf("message" to "Travel requirements", "travelRequirements" to segs(b.l("flightSegments").ifEmpty { b.l("segments") }).mapIndexed { i, s ->
            val r = rule(s.s("destination"))
            val arrival = date(s.s("arrivalDate")) ?: LocalDate.now()
            val expiry = date(p.s("passportExpiry"))
            val passport = "Your passport must be valid for at least $months months after arrival" + when {
                expiry == null -> "."
                expiry < arrival.plusMonths(months) -> ": yours expires on $expiry, which is too early."
                else -> ": yours, valid until $expiry, meets this."
            }
            val health = if (r == null) listOf("No entry rules are known for ${where(s.s("destination"))}.") else r.strs("texts") + listOfNotNull(exempt(p, r, dep(s)))
            mapOf("index" to i + 1, "airportCode" to s.s("destination").orEmpty(), "header" to header(s),
                "requirements" to listOf(mapOf("id" to 1, "texts" to texts(listOf(passport))), mapOf("id" to 2, "texts" to texts(health))))
        })
    }

    fun checklist(b: J): J {
        val p = passenger(b)
        val itinerary = b.o("singleJourneyItinerary") ?: b.o("itineraries") ?: throw Http(422, "singleJourneyItinerary missing")
        val segs = segs(itinerary.l("flightSegments")).sortedBy { dep(it) }
        val last = segs.lastOrNull() ?: throw Http(422, "flightSegments missing")
        val r = rule(last.s("destination"))
        val items = mutableListOf("Passport" to "Valid until at least ${(date(last.s("arrivalDate")) ?: LocalDate.now()).plusMonths(months)}")
        if (r != null && exempt(p, r, dep(segs.first())) == null) {
            val tests = r.strs("tests")
            val doses = r.n("doses") ?: 0
            if (tests.isNotEmpty()) items += "Test result certificate" to "Negative ${tests.joinToString(" or ")} test taken within ${r.n("testHours") ?: 72} hours before departure"
            if (doses > 0) items += "Vaccination certificate" to "$doses doses, the last at least ${r.n("daysAfterDose") ?: 14} days before departure" + if (tests.isEmpty()) "" else " (instead of a test)"
        }
        r?.strs("documents")?.forEach { items += it to "Required to enter ${r.s("name")}" }
        return mapOf("destinationCityName" to (last.s("destinationCityName") ?: where(last.s("destination"))),
            "checklist" to items.mapIndexed { i, (t, d) -> mapOf("index" to i + 1, "documentType" to t, "description" to d) })
    }

    // Local times are answered as /flight serves them (the app sends them with a 'Z').
    private fun ports(a: J?): J = listOf("origin" to "Departure", "destination" to "Arrival").associate { (k, kind) ->
        val e = a?.o(k).orEmpty()
        k to mapOf("code" to e.s("code").orEmpty(), "terminal" to e.s("terminal").orEmpty(), "countryCode" to (e.s("countryCode") ?: Data.country(e.s("code")).orEmpty()),
            "planned${kind}UtcDatetime" to e.s("planned${kind}UtcDatetime").orEmpty(), "planned${kind}LocalDatetime" to e.s("planned${kind}LocalDatetime").orEmpty().take(19))
    }

    // Actions of rules.json with the request's trigger, for segments of their carrier and/or airport, once per journey;
    // valid from hoursBefore the departure until the departure.
    fun actions(b: J): J {
        val trigger = b.need("trigger")
        val defs = Data.rules.l("actions").filter { it.s("trigger") == trigger }
        return mapOf("message" to "Actions", "itineraries" to b.l("itineraries").map { itinerary ->
            val seen = HashSet<String>()
            mapOf("bookingRef" to itinerary.s("bookingRef").orEmpty(), "flightSegments" to itinerary.l("flightSegments").map { s ->
                val ports = ports(s.o("airports"))
                val codes = listOf("marketing", "operating").map { s.o("carriers")?.o(it)?.s("code") }
                val airports = listOf(ports.o("origin")?.s("code"), ports.o("destination")?.s("code"))
                val journey = s.o("journey") ?: mapOf("id" to "", "index" to 0, "totalSegments" to 0)
                val departure = instant(ports.o("origin")?.s("plannedDepartureUtcDatetime"))
                mapOf("type" to (s.s("type") ?: "Flight"), "journey" to journey, "airports" to ports, "carriers" to s.o("carriers"),
                    "flightLegs" to s.l("flightLegs").map { ports(it) },
                    "actions" to defs.filter { d -> (d.s("carrier") ?: codes[0]) in codes && (d.s("airport") ?: airports[0]) in airports && seen.add(d.s("id") + journey.s("id")) }.map { d ->
                        mapOf("journey" to journey, "validFrom" to departure?.minus(d.n("hoursBefore") ?: 72, HOURS)?.let(ISO_Z::format),
                            "validUntil" to departure?.let(ISO_Z::format), "dataShared" to listOf(mapOf("message" to d.s("message"), "attributes" to d.strs("attributes"))),
                            "id" to d.s("id") + ":" + journey.s("id"), "trigger" to trigger, "verifyingParty" to d.s("verifyingParty"),
                            "displayText" to d.s("displayText"), "dataPrivacyURL" to d.s("dataPrivacyURL"))
                    })
            })
        })
    }

    // One verifier invitation per action, asking for the attributes of the action's definition (else those sent).
    fun verifiers(b: J): J = mapOf("message" to "Invitations", "invitations" to b.l("actions").map { a ->
        val def = Data.rules.l("actions").find { it.s("id") == a.s("id")?.substringBefore(':') }
        val attrs = def?.strs("attributes") ?: a.l("dataShared").flatMap { it.strs("attributes") }.distinct()
        if (attrs.isEmpty()) throw Http(422, "Action ${a.s("id")} shares no attributes")
        val party = def?.s("verifyingParty") ?: a.need("verifyingParty")
        val invitation = Agency.createInvitation(party, attrs, def?.s("proofName") ?: party)
        val url = ReplacementServer.storeInvite(invitation)
        val o = runCatching { obj(invitation) }.getOrDefault(emptyMap())
        val request = runCatching { obj(String(unbase64(o.l("request~attach").first().o("data")!!.s("base64")!!))) }.getOrDefault(emptyMap())
        mapOf("journey" to (a.o("journey") ?: mapOf("id" to "", "index" to 0, "totalSegments" to 0)), "id" to (o.s("@id") ?: url.substringAfterLast('/')),
            "requestId" to request.s("@id").orEmpty(), "threadId" to request.o("~thread")?.s("thid").orEmpty(), "invitation" to mapOf("shortInviteURL" to url),
            "actionId" to a.s("id").orEmpty())
    })
}
