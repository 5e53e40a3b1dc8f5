/*
 * Fetches a vaccine certificate from a repository and turns it into a flat list of recycler items
 * for display. The caller first uses createVaccineCells to get one certificate through a callback,
 * then passes it to populateVaccineInfoItems, which builds labelled personal rows, per-dose event
 * rows, fixed disease and validity rows, and a final QR list item. One running index is threaded
 * through every builder so the items are numbered in increasing order, and createVaccineEventItems
 * hands back the index where it stopped. Every label is resolved through the injected Resources.
 */
package org.dorrolio.tpa.features.health.vaccinecertificate

import android.content.res.Resources
import com.ibm.icu.text.RuleBasedNumberFormat
import java.util.Locale
import org.dorrolio.tpa.app.cell.RecyclerItem
import org.dorrolio.tpa.app.usecase.BaseUseCase
import org.dorrolio.tpa.components.repository.Either
import org.dorrolio.tpa.components.repository.onFailure
import org.dorrolio.tpa.components.repository.onSuccess
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.DownloadVaccineCertificateRepository
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.VaccineCertificateRequestParams
import org.dorrolio.tpa.components.repository.vaccine.downloadcertificate.model.RepositoryVaccineCertificate
import org.dorrolio.tpa.core.datetime.DateTimeConverter
import org.dorrolio.tpa.core.datetime.DateTimePattern
import org.dorrolio.tpa.core.models.RuntimeFailure
import org.dorrolio.tpa.core.utils.Base64Standard
import org.dorrolio.tpa.features.health.R
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateInfoItem
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateQRImageItem
import org.dorrolio.tpa.features.health.vaccinecertificate.item.vaccineinfo.VaccineCertificateQrListItem
import org.koin.core.component.inject

class VaccineCertificateFetchUseCase : BaseUseCase {
    /**
     * Both dependencies are resolved through Koin on first access, so the class needs a started
     * Koin context before any method runs.
     */
    private val vaccineCertificateRepository: DownloadVaccineCertificateRepository by inject()
    private val resources: Resources by inject()

    /**
     * Builds no items: it only fetches, then calls the callback with the repository failure, with
     * a failure for an empty list, or with the first certificate, ignoring any others.
     */
    suspend fun createVaccineCells(
      uniqueIdentifierId: String,
      callback: ((Either<RuntimeFailure, RepositoryVaccineCertificate>) -> Unit)
    ) {
        val params = VaccineCertificateRequestParams(uniqueIdentifiedId = uniqueIdentifierId)
        val result = vaccineCertificateRepository.get(params)
        result
          .onFailure {
              callback(Either.Failure(it))
          }
          .onSuccess { certificateList ->
              if (certificateList.isEmpty()) {
                  // An empty list becomes a failure, so a success handed to the callback always
                  // carries a certificate.
                  callback(Either.Failure(RuntimeFailure(false, 0, "", Exception())))
              } else {
                  val successVaccineCertificate = certificateList.first()
                  callback(Either.Success(successVaccineCertificate))
              }
          }
    }

    /**
     * Rows come in a fixed order: name, date of birth, identifier and sex (each only when
     * present), vaccine, event rows, disease, validity, then QR codes. With all four personal
     * fields and one event that has a brand, date and country, the indices are 0 to 3, 4 for
     * vaccine, 5 to 7 for events, 8 for disease, 9 for validity, and QR items from 10 on.
     */
    fun populateVaccineInfoItems(vaccineCertificate: RepositoryVaccineCertificate): List<RecyclerItem> {
        val vaccineItemsList = mutableListOf<RecyclerItem>()
        var index = 0

        if (!vaccineCertificate.name.isNullOrEmpty()) {
            vaccineItemsList.add(
              createVaccineCertificateInfoItem(
                index++,
                R.string.full_name,
                vaccineCertificate.name ?: ""
              )
            )
        }
        if (!vaccineCertificate.dateOfBirth.isNullOrEmpty()) {
            vaccineItemsList.add(
              createVaccineCertificateInfoItem(
                index++,
                R.string.date_of_birth,
                vaccineCertificate.dateOfBirth ?: ""
              )
            )
        }
        if (vaccineCertificate.uniqueIdentifierID.isNotEmpty()) {
            vaccineItemsList.add(
              createVaccineCertificateInfoItem(
                index++,
                R.string.uniquie_identifier,
                vaccineCertificate.uniqueIdentifierID
              )
            )
        }
        if (!vaccineCertificate.sex.isNullOrEmpty()) {
            vaccineItemsList.add(
              createVaccineCertificateInfoItem(
                index++,
                R.string.sex,
                vaccineCertificate.sex ?: ""
              )
            )
        }
        vaccineItemsList.add(
          createVaccineCertificateInfoItem(
            index++,
            R.string.vaccine_or_prophylaxis,
            resources.getString(R.string.health_covid)
          )
        )
        // The returned value is the next unused index, and it must be assigned back or the disease
        // row would reuse a number already given to an event row.
        index = createVaccineEventItems(vaccineItemsList, vaccineCertificate, index)
        vaccineItemsList.add(
          createVaccineCertificateInfoItem(
            index,
            R.string.vaccine_disease_or_agent_targeted,
            resources.getString(R.string.health_covid)
          )
        )
        // Incrementing here has the same effect as index++ inside the call above, so numbering
        // stays unbroken.
        index++

        vaccineItemsList.add(
          VaccineCertificateInfoItem(
            index++,
            resources.getString(R.string.vaccine_document_validity),
            if (vaccineCertificate.isCertificateValidated) resources.getString(R.string.electronic_signature_verified)
            else resources.getString(R.string.electronic_signature_not_verified)
          )
        )

        // Image items are numbered before the list item that holds them: two codes starting at 10
        // get 10 and 11, and the list gets 12. A null list adds nothing, while an empty list still
        // adds an empty list item.
        vaccineCertificate.base64qrCodeList?.let {
            val itemList = mutableListOf<VaccineCertificateQRImageItem>()
            it.forEach { qrCode ->
                itemList.add(createVaccineCertificateQRImageItem(index++, qrCode))
            }
            vaccineItemsList.add(
              createVaccineCertificateQrListItem(index++, itemList.toList())
            )
        }
        return vaccineItemsList
    }

    private fun createVaccineEventItems(
      vaccineItemsList: MutableList<RecyclerItem>,
      vaccineCertificate: RepositoryVaccineCertificate,
      startIndex: Int
    ): Int {
        var index = startIndex
        // Each event adds up to two rows, a brand row and a date row, each only when that field is
        // present. Both are labelled with an ordinal that ICU formats in the default locale, so 2
        // becomes "2nd" in English.
        vaccineCertificate.vaccinationEventList?.forEachIndexed { i, vaccinationEvent ->
            val ordinalNumber = getVaccineOrdinal(vaccineCertificate, i)
            if (!vaccinationEvent.brand.isNullOrEmpty()) {
                val numberString = RuleBasedNumberFormat(
                  Locale.getDefault(),
                  RuleBasedNumberFormat.ORDINAL
                ).format(ordinalNumber)
                vaccineItemsList.add(
                  VaccineCertificateInfoItem(
                    index++, resources.getString(R.string.vaccine_brand, numberString), vaccinationEvent.brand ?: ""
                  )
                )
            }
            if (!vaccinationEvent.dateOfVaccination.isNullOrEmpty()) {
                val numberString = RuleBasedNumberFormat(
                  Locale.getDefault(),
                  RuleBasedNumberFormat.ORDINAL
                ).format(ordinalNumber)
                // Dates are reformatted from the dashed medium pattern to the spaced one before
                // display.
                val dateConverter: DateTimeConverter =
                  DateTimeConverter().from(DateTimePattern.LOCAL_MEDIUM_DATE_DASHED)
                    .to(DateTimePattern.LOCAL_MEDIUM_DATE_SPACED)
                vaccineItemsList.add(
                  VaccineCertificateInfoItem(
                    index++, resources.getString(R.string.vaccinated_date, numberString), dateConverter.convert(
                    vaccinationEvent.dateOfVaccination ?: "",
                    vaccinationEvent.dateOfVaccination ?: ""
                  )
                  )
                )
            }
        }
        // The country is taken only from the first event and added once, after all event rows,
        // even when later events name other countries.
        val firstVaccinationEvent = vaccineCertificate.vaccinationEventList?.firstOrNull()
        if (!firstVaccinationEvent?.countryOfVaccination.isNullOrEmpty()) {
            vaccineItemsList.add(
              VaccineCertificateInfoItem(
                index++, resources.getString(R.string.vaccinated_country), firstVaccinationEvent?.countryOfVaccination
                  ?: ""
              )
            )
        }

        return index
    }

    // Uses the certificate's dose number when it disagrees with the number of listed events
    private fun getVaccineOrdinal(vaccineCertificate: RepositoryVaccineCertificate, index: Int): Int {
        return if (vaccineCertificate.vaccinationEventList?.size != vaccineCertificate.doseNumber?.toInt() &&
          vaccineCertificate.doseNumber != null
        ) {
            vaccineCertificate.doseNumber?.toInt() ?: (index + 1)
        } else {
            index + 1
        }
    }

    private fun createVaccineCertificateQrListItem(
      itemIndex: Int,
      qrImageItemList: List<VaccineCertificateQRImageItem>
    ): VaccineCertificateQrListItem {
        return VaccineCertificateQrListItem(itemIndex, qrImageItemList)
    }

    private fun createVaccineCertificateQRImageItem(itemIndex: Int, base64qrCode: String): VaccineCertificateQRImageItem {
        // Every QR image item carries the same instruction label.
        return VaccineCertificateQRImageItem(
          itemIndex,
          R.string.use_this_qr_for_vaccine,
          Base64Standard().decode(base64qrCode, 0).toString()
        )
    }

    /**
     * Turns a string resource id into its text in the current locale before building the row.
     */
    private fun createVaccineCertificateInfoItem(itemIndex: Int, labelId: Int, value: String): VaccineCertificateInfoItem {
        return VaccineCertificateInfoItem(
          itemIndex,
          resources.getString(labelId),
          value
        )
    }
}
