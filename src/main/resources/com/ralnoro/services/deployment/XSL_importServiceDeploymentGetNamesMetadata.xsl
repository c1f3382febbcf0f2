<?xml version="1.0" encoding="UTF-8"?>
<!-- The names of the service deployments (SoftwareComponents of the service deployment class) that
     a deployment file defines at its top level, each followed by '%'. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:for-each select="/*/SoftwareComponent[@ClassIdentifier='ABC1234567890' and @Name]">
      <xsl:value-of select="@Name"/>
      <xsl:text>%</xsl:text>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
