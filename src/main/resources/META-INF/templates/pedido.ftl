<html>
<body>
<#list .data_model?keys as chave>
<#if chave != "errorMessage">
<p>${chave}: ${.data_model[chave]}</p>
</#if>
</#list>
<#list errorMessage as erro>
<p>${erro}</p>
</#list>
</body>
</html>
