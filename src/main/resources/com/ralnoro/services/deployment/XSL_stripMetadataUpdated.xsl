<?xml version="1.0" encoding="UTF-8"?>
<!-- A message pattern (argument 0: yes or no, whether the XML declaration is left out) for a
     stylesheet that copies a document without its MetadataUpdated attributes. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" omit-xml-declaration="{0}"/>
  <xsl:template match="@*|node()">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
    </xsl:copy>
  </xsl:template>
  <xsl:template match="@MetadataUpdated"/>
</xsl:stylesheet>
