<?xml version="1.0" encoding="UTF-8"?>
<!-- Makes the export file of a service deployment from the Metadata element that holds the objects
     of the export store (ids made aliases, associations as references). That element is already
     a deployment file, so this is a copy with an XML declaration. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:copy-of select="/*"/>
  </xsl:template>
</xsl:stylesheet>
