<?xml version="1.0" encoding="UTF-8"?>
<!-- Makes object-store XML from the answer to a GetMetadataObjects request. The answer's Objects
     element is already in the store's format, so this is a copy. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:copy-of select="/*"/>
  </xsl:template>
</xsl:stylesheet>
