/*
 * Lets Room store lists of the app's entity types as JSON text in one column and read them back.
 * Each annotated pair handles one element type: the from-method writes a List to a String and the
 * to-method parses the String back. Room chooses a converter by matching the declared List<T> or
 * String types exactly. Every pair delegates to the two private generic helpers, which build a
 * Moshi instance with the Kotlin reflection adapter on each call and keep no state between calls.
 * A null list or null text passes through as null, so a nullable column stays NULL instead of
 * becoming "[]".
 */
package org.dorrolio.tpa.components.local.converter

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.dorrolio.tpa.components.local.checklist.LocalChecklistDocument
import org.dorrolio.tpa.components.local.flight.Flight
import org.dorrolio.tpa.components.local.flight.FlightAction
import org.dorrolio.tpa.components.local.flight.FlightAirport
import org.dorrolio.tpa.components.local.itinerariesactions.LocalAction
import org.dorrolio.tpa.components.local.itinerariesactions.LocalDataSharedDetails
import org.dorrolio.tpa.components.local.itinerariesactions.LocalFlightSegment
import org.dorrolio.tpa.components.local.itinerariesactions.LocalItinerary
import org.dorrolio.tpa.components.local.oktotravelstatus.ReasonDetails
import org.dorrolio.tpa.components.local.oktotravelstatus.TravelReasons
import org.dorrolio.tpa.components.local.test.LocalTestData
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightJourneyTravelRequirement
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightRequirement
import org.dorrolio.tpa.components.local.travelrequirements.LocalFlightRequirementDetail
import org.dorrolio.tpa.components.local.vaccine.LocalVaccineEvent

/**
 * ListConverter provides methods for the Entities List Converter
 */
class ListConverter {
    /**
     * The element class is passed explicitly because the List type argument is erased at run time,
     * and Moshi needs it to pick the element adapter.
     */
    @TypeConverter
    fun toFlightAirportList(json: String?): List<FlightAirport>? =
        toList(FlightAirport::class.java, json)

    /**
     * This is the inverse of toFlightAirportList, so a round trip gives back the same elements in
     * the same order.
     */
    @TypeConverter
    fun fromFlightAirportList(obj: List<FlightAirport>?): String? =
        fromList(FlightAirport::class.java, obj)

    @TypeConverter
    fun toFlightActionList(json: String?): List<FlightAction>? =
        toList(FlightAction::class.java, json)

    @TypeConverter
    fun fromFlightActionList(obj: List<FlightAction>?): String? =
        fromList(FlightAction::class.java, obj)

    @TypeConverter
    fun toFlightList(json: String?): List<Flight>? =
        toList(Flight::class.java, json)

    @TypeConverter
    fun fromFlightList(obj: List<Flight>?): String? =
        fromList(Flight::class.java, obj)

    @TypeConverter
    fun toLocalVaccineEventList(json: String?): List<LocalVaccineEvent>? =
        toList(LocalVaccineEvent::class.java, json)

    @TypeConverter
    fun fromLocalVaccineEventList(obj: List<LocalVaccineEvent>?): String? =
        fromList(LocalVaccineEvent::class.java, obj)

    @TypeConverter
    fun toLocalTestDataList(json: String?): List<LocalTestData>? =
        toList(LocalTestData::class.java, json)

    @TypeConverter
    fun fromLocalTestDataList(obj: List<LocalTestData>?): String? =
        fromList(LocalTestData::class.java, obj)

    @TypeConverter
    fun toLocalTravelReasons(json: String?): List<TravelReasons>? =
        toList(TravelReasons::class.java, json)

    @TypeConverter
    fun fromLocalTravelReasons(obj: List<TravelReasons>?): String? =
        fromList(TravelReasons::class.java, obj)

    @TypeConverter
    fun toLocalReasonDetails(json: String?): List<ReasonDetails>? =
        toList(ReasonDetails::class.java, json)

    @TypeConverter
    fun fromLocalReasonDetails(obj: List<ReasonDetails>?): String? =
        fromList(ReasonDetails::class.java, obj)

    @TypeConverter
    fun toFlightRequirementList(json: String?): List<LocalFlightRequirement>? =
        toList(LocalFlightRequirement::class.java, json)

    @TypeConverter
    fun fromFlightRequirementList(obj: List<LocalFlightRequirement>?): String? =
        fromList(LocalFlightRequirement::class.java, obj)

    @TypeConverter
    fun toLocalFlightJourneyTravelRequirementList(json: String?)
            : List<LocalFlightJourneyTravelRequirement>? =
        toList(LocalFlightJourneyTravelRequirement::class.java, json)

    @TypeConverter
    fun fromLocalFlightJourneyTravelRequirementList(obj: List<LocalFlightJourneyTravelRequirement>?)
            : String? =
        fromList(LocalFlightJourneyTravelRequirement::class.java, obj)

    @TypeConverter
    fun toFlightRequirementDetailList(json: String?): List<LocalFlightRequirementDetail>? =
        toList(LocalFlightRequirementDetail::class.java, json)

    @TypeConverter
    fun fromFlightRequirementDetailList(obj: List<LocalFlightRequirementDetail>?): String? =
        fromList(LocalFlightRequirementDetail::class.java, obj)

    /**
     * Uses Moshi's built-in String adapter, so the list ["a", "b"] is stored as the text
     * ["a","b"].
     */
    @TypeConverter
    fun toQrCodeList(json: String?): List<String>? =
        toList(String::class.java, json)

    @TypeConverter
    fun fromQrCodeList(obj: List<String>?): String? =
        fromList(String::class.java, obj)

    /**
     * From and to are declared in reverse order from here on; Room matches converters by type, so
     * declaration order has no effect.
     */
    @TypeConverter
    fun fromItinerariesList(obj: List<LocalItinerary>?): String? =
        fromList(LocalItinerary::class.java, obj)

    @TypeConverter
    fun toItinerariesList(json: String?): List<LocalItinerary>? =
        toList(LocalItinerary::class.java, json)

    @TypeConverter
    fun fromFlightSegmentList(obj: List<LocalFlightSegment>?): String? =
        fromList(LocalFlightSegment::class.java, obj)

    @TypeConverter
    fun toFlightSegmentList(json: String?): List<LocalFlightSegment>? =
        toList(LocalFlightSegment::class.java, json)

    @TypeConverter
    fun fromActionList(obj: List<LocalAction>?): String? =
        fromList(LocalAction::class.java, obj)

    @TypeConverter
    fun toActionList(json: String?): List<LocalAction>? =
        toList(LocalAction::class.java, json)

    @TypeConverter
    fun fromDataSharedDetailsList(obj: List<LocalDataSharedDetails>?): String? =
        fromList(LocalDataSharedDetails::class.java, obj)

    @TypeConverter
    fun toDataSharedDetailsList(json: String?): List<LocalDataSharedDetails>? =
        toList(LocalDataSharedDetails::class.java, json)

    @TypeConverter
    fun fromLocalChecklistDocumentList(obj: List<LocalChecklistDocument>?): String? =
        fromList(LocalChecklistDocument::class.java, obj)

    @TypeConverter
    fun toLocalChecklistDocumentList(json: String?): List<LocalChecklistDocument>? =
        toList(LocalChecklistDocument::class.java, json)

    /**
     * Converts a json string to a list of object of type E
     *
     * @param type the Java Class to match the json
     * @param json the json String
     * @return list a list of object of type E
     */
    private fun <E : Any> toList(type: Class<E>, json: String?): List<E>? {
        // Only null short-circuits here. Any other text, including malformed JSON, goes to the
        // parser.
        return json?.let {
            // MutableList::class.java is java.util.List, so this builds the runtime type List<E>
            // that Moshi's built-in collection adapter handles.
            val listType = Types.newParameterizedType(
                MutableList::class.java,
                type
            )
            // KotlinJsonAdapterFactory reads Kotlin constructors and properties by reflection, so
            // the entity classes' default values and non-null types are applied while parsing.
            val adapter: JsonAdapter<List<E>> =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(listType)
            // Returns null when the text is the JSON literal null. Malformed JSON, or a missing
            // non-null field with no default, throws, and the exception reaches the Room call
            // reading the row.
            adapter.fromJson(json)
        }
    }

    /**
     * Converts a list of objects of type E to a String Json
     *
     * @param type the Java Class to match the json
     * @param obj the list of objects
     * @return json the json String
     */
    private fun <E> fromList(type: Class<E>, obj: List<E>?): String? {
        // A null list returns null, so the column stores SQL NULL; an empty list becomes "[]".
        return obj?.let {
            // Uses the same List<E> type as toList, so text written here can be read back by the
            // matching to-method.
            val listType = Types.newParameterizedType(
                MutableList::class.java,
                type
            )
            val adapter: JsonAdapter<List<E>> =
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                    .adapter(listType)
            // Serializes every element in list order; for example, two FlightAirport objects
            // become a JSON array holding two objects.
            adapter.toJson(obj)
        }
    }
}
