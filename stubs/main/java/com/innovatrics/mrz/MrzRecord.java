// Stand-in for the Innovatrics MRZ record (library not served): the fields of a passport MRZ, fillers removed; dates are YYMMDD.
package com.innovatrics.mrz;

public class MrzRecord {
    public final String documentCode, issuingCountry, surname, givenNames, documentNumber, nationality, dateOfBirth, expirationDate;
    public final char sex;

    MrzRecord(String documentCode, String issuingCountry, String surname, String givenNames, String documentNumber,
              String nationality, String dateOfBirth, char sex, String expirationDate) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.surname = surname;
        this.givenNames = givenNames;
        this.documentNumber = documentNumber;
        this.nationality = nationality;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.expirationDate = expirationDate;
    }
}
