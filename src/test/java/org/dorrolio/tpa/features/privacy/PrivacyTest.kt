/*
 * Checks the Home privacy screen: the FAQ list and its search, links opened from FAQ answers and
 * from the policy and terms buttons, and the share history list. privacy opens Home, installs a
 * browser through Screens, taps the privacy entry and waits for its destination. rows lays a
 * RecyclerView out tall enough to bind every item and reads one TextView from each. openedUrl is
 * called once with its result discarded, then read after each tap, so each assert sees the link
 * from that tap.
 */
package org.dorrolio.tpa.features.privacy

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.dorrolio.server.ReplacementServer
import org.dorrolio.tpa.R
import org.dorrolio.tpa.app.usecase.CreateNormeliaConnectionUseCase
import org.dorrolio.tpa.app.usecase.ShareCredentialUseCase
import org.dorrolio.tpa.app.usecase.credential.passport.MrzPassportIssueCredentialsUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.normelia.credentials.MRZPassportRequestData
import org.dorrolio.tpa.components.repository.normelia.proofrequests.NormeliaProofRequestRepository
import org.dorrolio.tpa.components.repository.normelia.proofrequests.ProofRequestParams
import org.dorrolio.tpa.features.Screens
import org.dorrolio.tpa.features.Screens.destination
import org.dorrolio.tpa.features.Screens.openedUrl
import org.dorrolio.tpa.features.Screens.tap
import org.dorrolio.tpa.features.Screens.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    @After
    fun tearDown() = stopKoin()

    private fun privacy(): Activity = Screens.home().also {
        // A browser is installed before any link is tapped, so openedUrl has something to report.
        Screens.installBrowser(it)
        tap(it, R.id.home_your_privacy)
        waitFor("privacy") { destination(it) == R.id.navigation_privacy_screen }
    }

    private fun Activity.rows(list: Int, text: Int): List<String> {
        val view = findViewById<RecyclerView>(list)
        // The 1080 by 20000 layout gives every item a bound view holder. Without it,
        // findViewHolderForAdapterPosition returns null for off-screen rows and the !! fails.
        view.measure(0, 0); view.layout(0, 0, 1080, 20000)
        return (0 until view.adapter!!.itemCount).map { view.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(text).text.toString() }
    }

    @Test
    fun theFaqsComeFromTheServerAndTheSearchFiltersThem() {
        val activity = privacy()
        tap(activity, R.id.profile_privacy_faqs_button)
        // The server's FAQ list is expected to hold five questions.
        waitFor("the FAQs") { activity.findViewById<RecyclerView>(R.id.privacy_faqs_list)?.adapter?.itemCount == 5 }
        assertEquals("What is the travel pass?", activity.rows(R.id.privacy_faqs_list, R.id.privacy_faqs_question)[0])
        val search = activity.findViewById<EditText>(R.id.privacy_faq_search_edit)
        // An upper-case query still matches one question, so the search ignores case.
        search.setText("ADD A FLIGHT")
        waitFor("one match") { activity.findViewById<RecyclerView>(R.id.privacy_faqs_list).adapter!!.itemCount == 1 }
        assertEquals(listOf("How do I add a flight?"), activity.rows(R.id.privacy_faqs_list, R.id.privacy_faqs_question))
        // A query that matches nothing empties the list, and an empty query brings all five back.
        search.setText("passport fuel")
        waitFor("no match") { activity.findViewById<RecyclerView>(R.id.privacy_faqs_list).adapter!!.itemCount == 0 }
        search.setText("")
        waitFor("all again") { activity.findViewById<RecyclerView>(R.id.privacy_faqs_list).adapter!!.itemCount == 5 }

        val list = activity.findViewById<RecyclerView>(R.id.privacy_faqs_list)
        // Laid out again so that positions 1 and 3 have view holders after the list refilled.
        activity.rows(R.id.privacy_faqs_list, R.id.privacy_faqs_question)
        openedUrl(activity)
        // Tapping an answer opens the link it carries; idle lets the click finish before the URL
        // is read.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.privacy_faqs_answer).performClick(); Screens.idle()
        assertEquals("https://www.vendor.example/privacy-policy/", openedUrl(activity))
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.privacy_faqs_answer).performClick(); Screens.idle()
        assertEquals("https://www.vendor.example/accepted-tests", openedUrl(activity))
    }

    @Test
    fun theHistoryListsTheConsentsWithTheirDateAndThePolicyAndTermsOpenInATab() {
        val activity = privacy()
        openedUrl(activity)
        tap(activity, R.id.privacy_policy_button)
        assertEquals("https://www.vendor.example/privacy-policy/", openedUrl(activity))
        tap(activity, R.id.terms_of_use_button)
        assertEquals("https://www.vendor.example/terms/", openedUrl(activity))

        tap(activity, R.id.profile_privacy_history_button)
        // Three history rows are expected, one for each consent given during onboarding.
        waitFor("the history") { activity.findViewById<RecyclerView>(R.id.privacy_share_history_list)?.adapter?.itemCount == 3 }
        // Day, short month name and four-digit year of the current UTC day, the form the rows are
        // expected to use.
        val today = DateTimeFormatter.ofPattern("d MMM yyyy").format(LocalDate.now(ZoneOffset.UTC))
        assertEquals(List(3) { today }, activity.rows(R.id.privacy_share_history_list, R.id.privacy_history_info_shared_date))
        assertEquals(List(3) { "IATA Travel Pass App" }, activity.rows(R.id.privacy_share_history_list, R.id.privacy_history_info_shared_to))
    }

    @Test
    fun theHistoryListsAnAcceptedProofWithItsRequesterBeforeTheConsents() {
        val activity = privacy()
        val koin = GlobalContext.get()
        // Creates a connection, issues an MRZ passport credential that expires five years ahead,
        // and accepts a proof request from a verifier named Airport for givenNames and number.
        // Each step must succeed before the next runs.
        Screens.io {
            koin.get<CreateNormeliaConnectionUseCase>().createConnection().let { assertTrue("$it", it is Either.Success) }
            assertTrue(koin.get<MrzPassportIssueCredentialsUseCase>().issueMRZPassportCredentials(MRZPassportRequestData("P1234567", "UTO",
                LocalDate.now().plusYears(5).toString(), "UTO", "F", "JANE", "DOE", "1990-01-02")) is Either.Success)
            val data = koin.get<ShareCredentialUseCase>().getDataFromUrl(ReplacementServer.createVerifierInvite("Airport", listOf("givenNames", "number")))
            assertTrue(koin.get<NormeliaProofRequestRepository>().acceptProofRequest(ProofRequestParams((data as Either.Success).data)) is Either.Success)
        }
        tap(activity, R.id.profile_privacy_history_button)
        waitFor("the history") { activity.findViewById<RecyclerView>(R.id.privacy_share_history_list)?.adapter?.itemCount == 4 }
        // The accepted proof is listed first, ahead of the three consents.
        assertEquals(listOf("Airport") + List(3) { "IATA Travel Pass App" }, activity.rows(R.id.privacy_share_history_list, R.id.privacy_history_info_shared_to))
        val today = DateTimeFormatter.ofPattern("d MMM yyyy").format(LocalDate.now(ZoneOffset.UTC))
        assertEquals(today, activity.rows(R.id.privacy_share_history_list, R.id.privacy_history_info_shared_date)[0])
    }
}
