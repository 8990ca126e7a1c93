/*
 * Describes a processor: its family and subfamily, revision, driver type, id, part number and
 * endianness. Bulk queries fill array out-parameters with the ids at once and with the driver
 * property names and values.
 */
package com.ti.xpcom.interfaces;

public interface dsIProcessorInfo extends nsISupports {
  String  DSIPROCESSORINFO_IID                 = "{a786beb9-6a9e-4dc0-8e9d-444ebfe4da88}";
  int     getFamilyId();
  int     getFamilySubId();
  int     getRevision();
  int     getDriverTypeId();
  boolean isBigEndian(short opt);
  String  getPartnum();
  int     getId();
  boolean getProcessorInfo(int[] familyId,int[] familySubId,int[] revision,int[] driverTypeId,int[] id);
  void    getDriverProperties(long[] countOut, String[][] namesOut, String[][] valuesOut);
}
