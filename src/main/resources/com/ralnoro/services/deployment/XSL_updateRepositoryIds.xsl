<?xml version="1.0" encoding="UTF-8"?>
<!-- Prepares the Metadata element of a deployment file for an AddMetadata request: a copy without
     the XML declaration. The server gives every object a new id in the repository named by the
     request's ReposId, so the repository parts of the file's ids need no change. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8" omit-xml-declaration="yes"/>
  <xsl:template match="/">
    <xsl:copy-of select="/*"/>
  </xsl:template>
</xsl:stylesheet>
