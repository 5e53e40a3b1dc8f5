/*
 * Tests the document reader in two ways. First, through the app's initializer from Koin, where the
 * licence is refused and the reader stays unready. Second, directly through the native core: it
 * scans a synthetic camera frame and reads a simulated passport chip. scan() packs text into a
 * frame and keeps the results only when the core's action is 1.
 */
package org.dorrolio.tpa.app.regula

import com.ralnevio.core.NativeWrapper
import com.ralnevio.core.PassportChip
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.errors.DocumentReaderException
import com.ralnevio.documentreader.api.parser.DocReaderResultsJsonParser
import com.ralnevio.documentreader.api.results.DocumentReaderResults
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.dorrolio.tpa.app.regula.usecase.RegulaDocumentReaderInitializer
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.mrz.model.MrzInfo
import org.dorrolio.tpa.components.repository.mrz.model.toMrzInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.dorrolio.tpa.features.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/** The reader as the app starts it (licence from res/raw/regula), then the core's scanning paths behind its licence check. */
@RunWith(RobolectricTestRunner::class)
class DocumentReaderTest {
    private val line1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<"
    /**
     * Two 44-character lines of a passport MRZ, joined by a newline as the reader takes them.
     */
    private val mrz = "$line1\nL898902C36UTO7408122F3412318ZE184226B<<<<<18"

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLicenceIsRefusedAtInitialisationAndTheReaderIsNotReady() {
        val initializer = GlobalContext.get().get<RegulaDocumentReaderInitializer>()
        // The initializer runs on a GlobalScope coroutine, and runBlocking awaits it only once it
        // has completed, so the await returns at once.
        val result = GlobalScope.async { initializer.initializeReader() }
        Screens.waitFor("the reader's answer") { result.isCompleted }
        // A success result fails the cast and so fails the test.
        val failure = (runBlocking { result.await() } as Either.Failure).data
        assertEquals("License is empty", failure.message)
        assertEquals(7, (failure.exception.cause as DocumentReaderException).errorCode)
        assertFalse(DocumentReader.Instance().isReady)
        assertEquals("Not initialized", DocumentReader.Instance().status)
    }

    @Test
    fun aScannedFrameGivesTheFieldsOfItsMrzAndAWrongCheckDigitGivesNone() {
        // With dateFormat yyyy-MM-dd, expiry 341231 comes out as 2034-12-31 and birth 740812 as
        // 1974-08-12. The photo file name is taken from the result, not fixed.
        val info = scan(mrz)!!.toMrzInfo()
        assertEquals(MrzInfo("ERIKSSON", "ERIKSSON", "L898902C3", "UTO", "2034-12-31", "UTO", "F", "ANNA MARIA",
            "1974-08-12", "ANNA MARIA", mrz.replace("\n", ""), true, info.passportPhotoFileName), info)
        // Changing the digit after the document number breaks its check digit, so the scan gives
        // no result.
        assertNull(scan(mrz.replace("L898902C36", "L898902C37")))
    }

    @Test
    fun theChipGivesDg1WithTheMrzAndDg2AndRefusesAWrongAccessKey() {
        // The simulated chip is set up for this MRZ; reading it with a different MRZ is refused
        // below.
        val core = NativeWrapper().apply { SetSender(PassportChip(mrz)) }
        val read = DocReaderResultsJsonParser.parseCoreResults(core.readChip(JSONObject().put("mrz", mrz).put("passiveAuth", true)))
        val results = read["docReaderResults"] as DocumentReaderResults
        // Maps each file's type to its decoded bytes, so files[1] and files[2] below are looked up
        // by type.
        val files = results.rfidSessionData.applications[0].files.associate { it.type to Base64.getDecoder().decode(it.fileData.data) }
        // The two MRZ lines joined without the newline, which is the content expected after the
        // header bytes of files[1].
        val mrzBytes = mrz.replace("\n", "").toByteArray()
        assertArrayEquals(byteArrayOf(0x61, 91, 0x5F, 0x1F, 88) + mrzBytes, files[1])
        assertEquals(0x75, files[2]!![0].toInt())
        assertNotNull(results.getGraphicFieldImageByType(201))
        assertEquals("L898902C3", results.toMrzInfo().documentNumber)

        val other = "$line1\nD231458907UTO8501019M3305153<<<<<<<<<<<<<<06"
        val refused = DocReaderResultsJsonParser.parseCoreResults(core.readChip(JSONObject().put("mrz", other)))
        assertEquals(3, refused["action"])
        assertEquals("Access denied: wrong access key", (refused["error"] as DocumentReaderException).message)
    }

    /** A camera frame (NV21) carrying the text in its pixels, read as the app's live MRZ scanner sets the reader up. */
    private fun scan(text: String): DocumentReaderResults? {
        // An NV21 frame of 320×240 has a full luma plane plus half as much chroma: 320*240*3/2 =
        // 115200 bytes.
        val frame = ByteArray(320 * 240 * 3 / 2)
        "TXT:$text\u0000".toByteArray().forEachIndexed { i, b ->
            frame[2 * i] = ((b.toInt() shr 4) * 17).toByte()
            frame[2 * i + 1] = ((b.toInt() and 15) * 17).toByte()
        }
        val json = NativeWrapper().recognize(frame, 320, 240, NativeWrapper.FORMAT_NV21, true, JSONObject().put("scenario", "Ocr").put("dateFormat", "yyyy-MM-dd"))
        val parts = DocReaderResultsJsonParser.parseCoreResults(json)
        // Any action other than 1 returns null.
        return (parts["docReaderResults"] as DocumentReaderResults).takeIf { parts["action"] == 1 }
    }
}
