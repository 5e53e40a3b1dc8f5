package org.dorrolio.tpa.app.flights.cell

import android.os.Parcel
import android.os.Parcelable
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.components.repository.flights.airlines.model.AirlineHandler

/**
 * Expresses flight details user is going to travel.
 *
 * @property id - unique identifier of item
 * @property bookingReference Reference of booking
 * @property airlineCode Airline code
 * @property flightNumber Flight number
 * @property airlineName Full name of airline
 * @property dateTimeDeparture Departure time
 * @property dateTimeArrival Arrival time
 * @property originCode IATA code of origin
 * @property originName Full name of origin's iata
 * @property destinationCode IATA code of destination
 * @property destinationName Full name of destination's iata
 * @property dateTimeDepartureDisplay Departure time for displaying purpose
 * @property dateTimeArrivalDisplay Arrival time for displaying purpose
 * @property segmentId Segment id
 */
data class FlightDetailsItem(override val id: Int,
                             val bookingReference: String,
                             val airlineCode: String,
                             val flightNumber: String,
                             val airlineName: String,
                             val dateTimeDeparture: String,
                             val dateTimeArrival: String,
                             val originCode: String,
                             val originName: String,
                             val destinationCode: String,
                             val destinationName: String,
                             val dateTimeDepartureDisplay: String,
                             val dateTimeArrivalDisplay: String,
                             val segmentId: String?,
                             val numberOfStops: Int = 0,
                             val airlineHandler: AirlineHandler,
                             val addedRequiredDocuments: Boolean) : RecyclerItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        listOf(bookingReference, airlineCode, flightNumber, airlineName, dateTimeDeparture, dateTimeArrival, originCode,
            originName, destinationCode, destinationName, dateTimeDepartureDisplay, dateTimeArrivalDisplay, segmentId)
            .forEach(parcel::writeString)
        parcel.writeInt(numberOfStops)
        parcel.writeString(airlineHandler.name)
        parcel.writeInt(if (addedRequiredDocuments) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FlightDetailsItem> {
        override fun createFromParcel(parcel: Parcel): FlightDetailsItem = FlightDetailsItem(
            parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readInt(),
            AirlineHandler.valueOf(parcel.readString()!!), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<FlightDetailsItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightDetailsItem> = Creator()
    }
}
